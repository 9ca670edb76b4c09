/*
 * Supplies settings presenters for the free variant from the shared vpn state presenter and a
 * settings use case. The module holds no state, and each call returns a new SettingsFreePresenter
 * built from the two arguments in the order received.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_type1.presenter.ISettingsFreePresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.SettingsFreePresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class SettingsFreeViewModule {
    @Provides
    @NonNull
    ISettingsFreePresenter provideSettingsFreePresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                                        @NonNull ISettingsUseCase settingsUseCase) {
        return new SettingsFreePresenter(vpnStatePresenter, settingsUseCase);
    }
}
