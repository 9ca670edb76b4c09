/*
 * Shared base for settings presenters. Attaching forwards the view to the VPN state presenter and
 * pushes the current settings into it. The setters write changes to the settings use case.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_type1.view.ISettingsTypeView;

public abstract class SettingsTypePresenter<V extends ISettingsTypeView> implements ISettingsTypePresenter<V> {
    protected final IVpnStatePresenter vpnStatePresenter;
    protected final ISettingsUseCase settingsUseCase;

    public SettingsTypePresenter(@NonNull IVpnStatePresenter vpnStatePresenter,
                                 @NonNull ISettingsUseCase settingsUseCase) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.settingsUseCase = settingsUseCase;
    }

    @Override
    public void create() {

    }

    @Override
    public void attachView(@NonNull V view) {
        vpnStatePresenter.attachView(view);
        // Settings reach the view only here, because the setters below write to the use case
        // without calling onSettings.
        view.onSettings(settingsUseCase.getSettings());
    }

    @Override
    public void detachView(@NonNull V view) {
        vpnStatePresenter.detachView(view);
    }

    @Override
    public void destroy() {

    }

    @Override
    public final void setOneClickConnect(boolean value) {
        settingsUseCase.setOneClickConnect(value);
    }

    @Override
    public final void setConnectOnBoot(boolean value) {
        settingsUseCase.setConnectOnBoot(value);
    }

}
