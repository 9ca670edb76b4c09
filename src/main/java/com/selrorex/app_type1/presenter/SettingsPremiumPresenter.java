/*
 * Premium-tier settings presenter. On top of SettingsTypePresenter's attach behaviour and setters,
 * it lets the view choose the connection protocol, which is written straight to the settings use
 * case.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_type1.view.ISettingsPremiumView;

public final class SettingsPremiumPresenter extends SettingsTypePresenter<ISettingsPremiumView> implements ISettingsPremiumPresenter {
    public SettingsPremiumPresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                    @NonNull ISettingsUseCase settingsUseCase) {
        super(vpnStatePresenter, settingsUseCase);
    }

    @Override
    public void setProtocol(@NonNull Protocol value) {
        settingsUseCase.setProtocol(value);
    }
}
