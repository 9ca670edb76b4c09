/*
 * User use case that adds a callback-based request for the timer, delivered as an ITimer.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.ITimer;
import com.selrorex.app_base.repository.ResponseCallback;

public interface IUserUseCaseV01 extends IUserUseCase {
    void timer(@NonNull ResponseCallback<ITimer> callback);
}
