/*
 * Mirrors the VPN client's connection state into a view state for its IVpnStateView views,
 * observing the client use case between create and destroy. Connected, connecting and error
 * updates all go into the same VpnStateViewState through different setState overloads.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.MultiPresenter;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_type1.view.IVpnStateView;

public final class VpnStatePresenter extends MultiPresenter<IVpnStateView>
        implements IVpnStatePresenter,
        IClientUseCase.Observer {
    private final IClientUseCase clientUseCase;

    public VpnStatePresenter(@NonNull IClientUseCase clientUseCase) {
        this.clientUseCase = clientUseCase;
    }

    @Override
    public void create() {
        super.create();
        // Seeds the state before registering. CONNECTED gives true and every other status, a
        // connecting one included, gives false, so the starting state carries no message or error
        // until a callback supplies one.
        onClientConnected(Status.CONNECTED == clientUseCase.status());
        clientUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        clientUseCase.unregister(this);
    }

    @Override
    public void onClientConnected(boolean value) {
        findOrCreate(IVpnStateView.VpnStateViewState.class)
                .setState(value)
                .apply();
    }

    @Override
    public void onClientConnecting(@NonNull String message) {
        findOrCreate(IVpnStateView.VpnStateViewState.class)
                .setState(message)
                .apply();
    }

    @Override
    public void onClientError(@NonNull com.selrorex.app_base.error.Error error) {
        findOrCreate(IVpnStateView.VpnStateViewState.class)
                .setState(error)
                .apply();
    }
}
