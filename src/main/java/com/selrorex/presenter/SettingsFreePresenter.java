/*
 * Binds the shared settings logic of SettingsTypePresenter to ISettingsFreeView and adds no
 * behaviour of its own.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsFreeView;

public final class SettingsFreePresenter extends SettingsTypePresenter<ISettingsFreeView> implements ISettingsFreePresenter {

    public SettingsFreePresenter(
            @NonNull IVpnStatePresenter vpnStatePresenter,
            @NonNull IConfigUseCase configUseCase,
            @NonNull ISettingsUseCase settingsUseCase
    ) {
        // Passes all three collaborators unchanged; the base class stores them and uses them from
        // create() onward.
        super(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
