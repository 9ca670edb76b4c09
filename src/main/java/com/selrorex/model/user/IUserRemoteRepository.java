package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.repository.ResponseCallback;

public interface IUserRemoteRepository {
    /**
     * The user server's address; nothing is sent before it is set.
     */
    void setDomain(@NonNull String domain);

    void user(@NonNull ResponseCallback<User> callback);

    /**
     * The callback receives the HTTP status code of the reply.
     */
    void refer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback);
}
