/*
 * Exposes the remote timer request to callers as an IUserTimer by wrapping their callback in
 * TimerResponseCallback, which passes errors through unchanged and hands the concrete UserTimer on
 * as its interface type.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;

public class UserNoBillingUseCase extends UserUseCase<IUserLocalRepository, IUserNoBillingRemoteRepository> implements IUserNoBillingUseCase {

    public UserNoBillingUseCase(@NonNull User user,
                                @NonNull IUserLocalRepository local,
                                @NonNull IUserNoBillingRemoteRepository remote) {
        super(user, local, remote);
    }

    @Override
    public final void timer(@NonNull ResponseCallback<IUserTimer> callback) {
        remoteRepository.timer(new TimerResponseCallback(callback));
    }

    /**
     * The repository reports through ResponseCallback<UserTimer> while callers supply
     * ResponseCallback<IUserTimer>; Java generics do not convert one callback type to the other,
     * so this adapter bridges them.
     */
    private class TimerResponseCallback implements ResponseCallback<UserTimer> {

        private final ResponseCallback<IUserTimer> callback;

        private TimerResponseCallback(ResponseCallback<IUserTimer> callback) {
            this.callback = callback;
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
            callback.onError(throwable);
        }

        @Override
        public void onSuccess(@NonNull UserTimer timer) {
            callback.onSuccess(timer);
        }

    }

}
