/*
 * Binds the shared settings logic of SettingsTypePresenter to ISettingsTrialView and adds no
 * behaviour of its own.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsTrialView;

public final class SettingsTrialPresenter extends SettingsTypePresenter<ISettingsTrialView> implements ISettingsTrialPresenter {

    public SettingsTrialPresenter(
            @NonNull IVpnStatePresenter vpnStatePresenter,
            @NonNull IConfigUseCase configUseCase,
            @NonNull ISettingsUseCase settingsUseCase
    ) {
        // Passes all three collaborators unchanged; the base class stores them and first reads
        // them in create().
        super(vpnStatePresenter, configUseCase, settingsUseCase);
    }
}
