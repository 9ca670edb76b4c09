package com.selrorex.model.user;

import android.support.annotation.NonNull;

public interface IUserLocalRepository {
    /**
     * The stored account, with the values of defaultUser for what was never stored.
     */
    @NonNull
    User getUser(@NonNull IUser defaultUser);

    void setUser(@NonNull IUser user);
}
