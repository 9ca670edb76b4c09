/*
 * Supplies settings presenters for the premium variant from the shared vpn state presenter and a
 * settings use case. The module keeps no fields, and each call returns a new
 * SettingsPremiumPresenter built from the two arguments in the order received.
 */
package com.selrorex.app.di.module;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_type1.presenter.ISettingsPremiumPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.SettingsPremiumPresenter;

import dagger.Module;
import dagger.Provides;

@Module
public final class SettingsPremiumViewModule {
    @Provides
    @NonNull
    ISettingsPremiumPresenter provideSettingsPremiumPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                                              @NonNull ISettingsUseCase settingsUseCase) {
        return new SettingsPremiumPresenter(vpnStatePresenter, settingsUseCase);
    }
}
