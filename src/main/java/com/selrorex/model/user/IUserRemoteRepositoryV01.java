/*
 * Remote user repository that can also fetch timer data, delivered asynchronously through a
 * callback.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Timer;
import com.selrorex.app_base.repository.ResponseCallback;

public interface IUserRemoteRepositoryV01 extends IUserRemoteRepository {
    void timer(@NonNull ResponseCallback<Timer> callback);
}
