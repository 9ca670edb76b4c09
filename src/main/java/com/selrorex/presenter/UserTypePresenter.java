/*
 * Shows the user's type on any number of attached views. create() stores the current type in a
 * view state and registers for user changes. Synced changes update that state and apply it, and
 * each view that attaches has it replayed. destroy() unregisters and nulls the state, so create()
 * must run again before views attach.
 */
package com.selrorex.presenter;

import android.support.annotation.NonNull;

import com.android.support.mvp.MultiPresenter;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.view.IUserTypeView;

public final class UserTypePresenter<UUC extends IUserUseCase> extends MultiPresenter<IUserTypeView> implements IUserTypePresenter, IUserUseCase.Observer {

    private final UUC userUseCase;
    private IUserTypeView.UserTypeViewState userTypeViewState;

    public UserTypePresenter(@NonNull UUC userUseCase) {
        this.userUseCase = userUseCase;
    }

    @Override
    public void create() {
        super.create();

        userTypeViewState = new IUserTypeView.UserTypeViewState(this, userUseCase.getUser().getType());

        userUseCase.register(this);
    }

    @Override
    public void destroy() {
        super.destroy();

        userUseCase.unregister(this);
        userTypeViewState = null;
    }

    @Override
    public void onUserChanged(@NonNull IUser user, boolean isSynced) {
        // Unsynced changes are dropped, so views keep the last synced type.
        if (isSynced) {
            userTypeViewState.setType(user.getType()).apply();
        }
    }

    @Override
    protected void onViewAttached(@NonNull IUserTypeView viewInterface) {
        super.onViewAttached(viewInterface);

        userTypeViewState.apply(viewInterface);
    }
}
