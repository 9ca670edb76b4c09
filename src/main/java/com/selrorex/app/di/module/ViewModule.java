/*
 * Dagger module that builds the two state presenters for the screen: the VPN-state presenter from
 * the VPN client use case and the user-type presenter from the user use case, both marked @PerApp.
 */
package com.selrorex.app.di.module;

import com.selrorex.app.di.PerApp;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.presenter.UserTypePresenter;
import com.selrorex.presenter.VpnStatePresenter;

import dagger.Provides;

@dagger.Module
public final class ViewModule {
    @Provides
    @PerApp
    IVpnStatePresenter provideVpnStatePresenter(IVpnClientUseCase vpnClientUseCase) {
        return new VpnStatePresenter(vpnClientUseCase);
    }

    @Provides
    @PerApp
    IUserTypePresenter provideVpnTypePresenter(IUserUseCase userUseCase) {
        return new UserTypePresenter<>(userUseCase);
    }
}
