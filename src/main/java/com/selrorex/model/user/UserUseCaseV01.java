/*
 * Fetches the timer from the remote repository. On success it records the enabled flag through
 * enableTimer, then hands the same Timer to the caller as an ITimer. Errors pass through
 * unchanged.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Timer;
import com.selrorex.app_base.model.ITimer;
import com.selrorex.app_base.repository.ResponseCallback;

public class UserUseCaseV01 extends UserUseCase<IUserLocalRepository, IUserRemoteRepositoryV01> implements IUserUseCaseV01 {

    /**
     * Inner class rather than static, so it can call enableTimer on the enclosing use case.
     */
    private class TimerResponseCallback implements ResponseCallback<Timer> {

        private final ResponseCallback<ITimer> callback;

        private TimerResponseCallback(@NonNull ResponseCallback<ITimer> callback) {
            this.callback = callback;
        }

        @Override
        public void onSuccess(@NonNull Timer timer) {
            // enableTimer runs first, so the stored flag is already updated when the caller sees
            // the result.
            enableTimer(timer.enabled());
            callback.onSuccess(timer);
        }

        @Override
        public void onError(@NonNull Throwable throwable) {
            callback.onError(throwable);
        }
    }

    public UserUseCaseV01(@NonNull User user, @NonNull IUserLocalRepository localRepository, @NonNull IUserRemoteRepositoryV01 remoteRepository) {
        super(user, localRepository, remoteRepository);
    }

    @Override
    public final void timer(@NonNull ResponseCallback<ITimer> callback) {
        remoteRepository.timer(new TimerResponseCallback(callback));
    }
}
