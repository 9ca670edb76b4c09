/*
 * Same billing repository as version 2, but annotated with the user path user/3; the refer path
 * annotation of the parent is not redeclared here.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;

@UserRemoteRepository.UserPath(value = "user/3")
public final class UserRemoteRepositoryV02_01 extends UserRemoteRepositoryV02 {
    public UserRemoteRepositoryV02_01(@NonNull String applicationName,
                                      @NonNull String deviceId,
                                      @NonNull String oldDeviceId,
                                      @NonNull String system,
                                      @NonNull ICrypt crypt) {
        super(applicationName, deviceId, oldDeviceId, system, crypt);
    }
}
