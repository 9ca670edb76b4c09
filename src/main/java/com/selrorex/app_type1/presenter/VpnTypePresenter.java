/*
 * Keeps a view state holding the user's VPN type for its IVpnTypeView views. It is seeded from the
 * current user at create, then updated from user use case callbacks until destroy.
 */
package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.MultiPresenter;
import com.selrorex.app_type1.view.IVpnTypeView;
import com.selrorex.model.VpnType;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;

public final class VpnTypePresenter<UUC extends IUserUseCase> extends MultiPresenter<IVpnTypeView>
        implements IVpnTypePresenter, IUserUseCase.Observer {
    private final UUC userUseCase;

    public VpnTypePresenter(@NonNull UUC userUseCase) {
        this.userUseCase = userUseCase;
    }

    @Override
    public void create() {
        super.create();
        // getUser() must return a user with a type at create, since that type goes into the view
        // state before registration.
        onVpnTypeChanged(userUseCase.getUser().getType());
        userUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();
        userUseCase.unregister(this);
    }

    @Override
    public void onUserSuccess(@NonNull IUser user, boolean typeChanged) {
        // User updates that keep the same type are skipped, and errors below change nothing.
        if (typeChanged) {
            onVpnTypeChanged(user.getType());
        }
    }

    @Override
    public void onUserError(@NonNull Throwable throwable) {

    }

    private void onVpnTypeChanged(@NonNull VpnType type) {
        findOrCreate(IVpnTypeView.VpnTypeViewState.class)
                .setType(type)
                .apply();
    }
}
