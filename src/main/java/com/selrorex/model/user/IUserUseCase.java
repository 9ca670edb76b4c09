package com.selrorex.model.user;

import android.support.annotation.NonNull;

/**
 * The account of this device: kept locally, refreshed from the user server.
 */
public interface IUserUseCase {
    @NonNull
    IUser getUser();

    /**
     * Refreshes the account from the server; observers hear the result.
     */
    void user();

    /**
     * Reports the install referrer of this install to the server.
     */
    void refer(@NonNull String referrer);

    void enableTimer(boolean enable);

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    interface Observer {
        void onUserSuccess(@NonNull IUser user, boolean typeChanged);

        void onUserError(@NonNull Throwable throwable);
    }
}
