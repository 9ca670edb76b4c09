/*
 * Mirrors the VPN client's connection state onto any number of attached views. create() stores the
 * current state in a view state and registers as a client observer. Each state change updates that
 * state and applies it, and a view that attaches later gets the stored state. destroy()
 * unregisters and nulls the state.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.lib_vpn.VpnState;
import com.android.support.mvp.MultiPresenter;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.view.IVpnStateView;

public final class VpnStatePresenter extends MultiPresenter<IVpnStateView> implements IVpnStatePresenter, IVpnClientUseCase.Observer {

    private final IVpnClientUseCase clientUseCase;
    private IVpnStateView.VpnStateViewState vpnStateViewState;

    public VpnStatePresenter(@NonNull IVpnClientUseCase clientUseCase) {
        this.clientUseCase = clientUseCase;
    }

    @Override
    public void create() {
        super.create();

        vpnStateViewState = new IVpnStateView.VpnStateViewState(this, clientUseCase.getState());

        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        clientUseCase.unregister(this);
        vpnStateViewState = null;
    }

    @Override
    protected void onViewAttached(@NonNull IVpnStateView viewInterface) {
        super.onViewAttached(viewInterface);

        vpnStateViewState.apply(viewInterface);
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState state) {
        vpnStateViewState.setState(state).apply();
    }

    /**
     * Time and speed ticks are received but not passed to the views.
     */
    @Override
    public void onVpnClientTimerTick(long connectingTimeSec, long timeLeftSec, long speedBytesPerSec) {

    }
}
