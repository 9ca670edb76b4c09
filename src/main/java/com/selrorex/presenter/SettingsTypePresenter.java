/*
 * Keeps a settings screen in step with the settings and config use cases. create() builds five
 * view states from the current settings and config, then registers for changes from both use
 * cases. Each change callback updates one view state and applies it. Attaching a view forwards it
 * to the VPN state presenter, sends it the full settings and replays every view state. The setters
 * write only to the settings use case and leave the view states as they are, so the screen changes
 * only through the matching callback.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.android.support.mvp.SinglePresenter;
import com.selrorex.model.client.VpnClientType;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettings;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.view.ISettingsTypeView;

public abstract class SettingsTypePresenter<Type extends ISettingsTypeView> extends SinglePresenter<Type> implements
        ISettingsTypePresenter<Type>,
        IConfigUseCase.Observer,
        ISettingsUseCase.Observer {

    /**
     * Every attached settings view is also attached here, so VPN state on the same screen is
     * driven by that presenter.
     */
    protected final IVpnStatePresenter vpnStatePresenter;
    protected final IConfigUseCase configUseCase;
    protected final ISettingsUseCase settingsUseCase;
    /**
     * The five view states stay null until create() runs, so callbacks or view attachment before
     * create() would throw NullPointerException.
     */
    private ISettingsTypeView.OneClickConnectViewState<Type> oneClickConnectViewState;
    private ISettingsTypeView.ConnectOnBootViewState<Type> connectOnBootViewState;
    private ISettingsTypeView.VpnClientTypeViewState<Type> vpnClientTypeViewState;
    private ISettingsTypeView.ProtocolViewState<Type> protocolViewState;
    private ISettingsTypeView.SplitTunnelingViewState<Type> splitTunnelingViewState;

    public SettingsTypePresenter(
            @NonNull IVpnStatePresenter vpnStatePresenter,
            @NonNull IConfigUseCase configUseCase,
            @NonNull ISettingsUseCase settingsUseCase
    ) {
        this.vpnStatePresenter = vpnStatePresenter;
        this.configUseCase = configUseCase;
        this.settingsUseCase = settingsUseCase;
    }

    @Override
    public void create() {
        super.create();

        // Each view state starts from the values the use cases hold at create() time, so a view
        // attached later gets the latest values replayed.
        oneClickConnectViewState = new ISettingsTypeView.OneClickConnectViewState<>(this, settingsUseCase.getSettings().isOneClickConnect());
        connectOnBootViewState = new ISettingsTypeView.ConnectOnBootViewState<>(this, settingsUseCase.getSettings().isConnectOnBoot());
        // The client type and protocol states take both the list of choices from config and the
        // currently selected value from settings.
        vpnClientTypeViewState = new ISettingsTypeView.VpnClientTypeViewState<>(this, configUseCase.getConfig().getVpnClientsConfig().getVpnClientTypes(), settingsUseCase.getSettings().getVpnClientType());
        protocolViewState = new ISettingsTypeView.ProtocolViewState<Type>(this, configUseCase.getConfig().getVpnClientsConfig().getOpenVpnClientConfig().getProtocols(), settingsUseCase.getSettings().getProtocol());
        splitTunnelingViewState = new ISettingsTypeView.SplitTunnelingViewState<Type>(this, settingsUseCase.getSettings().isSplitTunneling());

        // Registration comes after every view state exists, so any callback finds them
        // initialized.
        configUseCase.register(this);
        settingsUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        // Unregistering stops callbacks after destroy; the view states are not cleared and keep
        // their last values.
        configUseCase.unregister(this);
        settingsUseCase.unregister(this);
    }

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        // A config reload replaces only the choice lists; the selected client type and protocol in
        // the view states stay unchanged.
        vpnClientTypeViewState.setVpnClientTypes(config.getVpnClientsConfig().getVpnClientTypes()).apply();
        protocolViewState.setProtocols(config.getVpnClientsConfig().getOpenVpnClientConfig().getProtocols()).apply();
    }

    @Override
    public void onConnectOnBootChanged(@NonNull ISettings settings, boolean isConnectOnBoot) {
        // The settings argument is not used; only the new flag goes into the view state before
        // apply() pushes it out.
        connectOnBootViewState.setConnectOnBoot(isConnectOnBoot).apply();
    }

    @Override
    public void onOneClickConnectChanged(@NonNull ISettings settings, boolean isOneClickConnect) {
        oneClickConnectViewState.setOneClickConnect(isOneClickConnect).apply();
    }

    @Override
    public void onProtocolChanged(@NonNull ISettings settings, @NonNull Protocol protocol) {
        protocolViewState.setProtocol(protocol).apply();
    }

    @Override
    public void onSplitTunnelingChanged(@NonNull ISettings settings, boolean isSplitTunneling) {
        splitTunnelingViewState.setSplitTunneling(isSplitTunneling).apply();
    }

    @Override
    protected void onViewAttached(@NonNull Type viewInterface) {
        super.onViewAttached(viewInterface);

        // Forwarding the same view lets the VPN state presenter update this screen; onViewDetached
        // undoes it.
        vpnStatePresenter.attachView(viewInterface);

        // The full settings object goes first, and the individual view states are applied after
        // it.
        viewInterface.onSettings(settingsUseCase.getSettings());
        oneClickConnectViewState.apply(viewInterface);
        connectOnBootViewState.apply(viewInterface);
        vpnClientTypeViewState.apply(viewInterface);
        protocolViewState.apply(viewInterface);
        splitTunnelingViewState.apply(viewInterface);
    }

    @Override
    protected void onViewDetached(@NonNull Type viewInterface) {
        super.onViewDetached(viewInterface);

        vpnStatePresenter.detachView(viewInterface);
    }

    @Override
    public void onVpnClientTypeChanged(@NonNull ISettings settings, @NonNull VpnClientType vpnClientType) {
        vpnClientTypeViewState.setVpnClientType(vpnClientType).apply();
    }

    @Override
    public final void setConnectOnBoot(boolean isConnectOnBoot) {
        // The view state is not touched here; it changes only when onConnectOnBootChanged is
        // called back. Every setter passes true as the second argument.
        settingsUseCase.setConnectOnBoot(isConnectOnBoot, true);
    }

    @Override
    public final void setOneClickConnect(boolean isOneClickConnect) {
        settingsUseCase.setOneClickConnect(isOneClickConnect, true);
    }

    @Override
    public final void setProtocol(@NonNull Protocol protocol) {
        settingsUseCase.setProtocol(protocol, true);
    }

    @Override
    public final void setSplitTunneling(boolean isSplitTunneling) {
        settingsUseCase.setSplitTunneling(isSplitTunneling, true);
    }

    @Override
    public final void setVpnClientType(@NonNull VpnClientType vpnClientType) {
        settingsUseCase.setVpnClientType(vpnClientType, true);
    }
}
