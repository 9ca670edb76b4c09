/*
 * Supplies the settings screen's presenter from two shared presenters and two use cases drawn from
 * the graph. The module has no fields and no constructor arguments. Each call returns a new
 * SettingsPresenter, with the arguments passed on in the order received: vpn state, vpn type,
 * analytics, event.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.ISettingsPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.IVpnTypePresenter;
import com.selrorex.app_type1.presenter.SettingsPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class SettingsViewModule {
    @Provides
    @NonNull
    ISettingsPresenter provideSettingsPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                                @NonNull IVpnTypePresenter vpnTypePresenter,
                                                @NonNull IAnalyticsUseCase analyticsUseCase,
                                                @NonNull IEventUseCase eventUseCase) {
        return new SettingsPresenter(vpnStatePresenter, vpnTypePresenter, analyticsUseCase, eventUseCase);
    }
}
