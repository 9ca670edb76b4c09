/*
 * Free-tier settings presenter with no additions of its own. It gets VPN state forwarding, current
 * settings on attach, and the one-click and boot-connect setters from SettingsTypePresenter.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_type1.view.ISettingsFreeView;

public final class SettingsFreePresenter extends SettingsTypePresenter<ISettingsFreeView> implements ISettingsFreePresenter {
    public SettingsFreePresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                 @NonNull ISettingsUseCase settingsUseCase) {
        super(vpnStatePresenter, settingsUseCase);
    }
}
