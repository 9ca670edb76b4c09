/*
 * Dagger module for the user dependencies: a local repository built from the Context, a billing
 * remote repository built from the injected ICrypt and the app and device strings given to the
 * constructor, and a billing use case built from those two. The IUserBillingUseCase and
 * IUserUseCase bindings both read one lazily filled field, so they resolve to the same object.
 */
package com.selrorex.app.di.module;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app.di.PerApp;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.user.IUserBillingRemoteRepository;
import com.selrorex.model.user.IUserBillingUseCase;
import com.selrorex.model.user.IUserLocalRepository;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserBillingRemoteRepository;
import com.selrorex.model.user.UserBillingUseCase;
import com.selrorex.model.user.UserLocalRepository;

import dagger.Provides;

@dagger.Module
public final class UserModule {
    private final String applicationName;
    @NonNull
    private final String deviceId;
    @NonNull
    private final String os;
    @NonNull
    private final String device;
    @NonNull
    private final String version;
    @NonNull
    private final User user;
    /**
     * Set on the first call to getUserBillingUseCase and returned unchanged by every later call,
     * which is how the two bindings share one instance.
     */
    private IUserBillingUseCase userBillingUseCase;

    public UserModule(@NonNull User user,
                      @NonNull String applicationName,
                      @NonNull String deviceId,
                      @NonNull String os,
                      @NonNull String device,
                      @NonNull String version) {
        this.user = user;
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.os = os;
        this.device = device;
        this.version = version;
    }

    /**
     * The repositories passed on the first call build the instance; on later calls the arguments
     * are ignored and the cached object comes back.
     */
    private IUserBillingUseCase getUserBillingUseCase(IUserLocalRepository localRepository,
                                                      IUserBillingRemoteRepository userRemoteRepository) {
        if (userBillingUseCase == null) {
            userBillingUseCase = new UserBillingUseCase(user, localRepository, userRemoteRepository);
        }
        return userBillingUseCase;
    }

    @Provides
    @PerApp
    IUserLocalRepository provideUserLocalRepository(Context context) {
        return new UserLocalRepository(context);
    }

    @Provides
    @PerApp
    IUserBillingRemoteRepository provideUserRemoteRepository(ICrypt crypt) {
        return new UserBillingRemoteRepository(crypt, applicationName, deviceId, deviceId, os, device, version);
    }

    @Provides
    @PerApp
    IUserBillingUseCase provideUserBillingUseCase(IUserLocalRepository localRepository,
                                                  IUserBillingRemoteRepository userRemoteRepository) {
        return getUserBillingUseCase(localRepository, userRemoteRepository);
    }

    /**
     * Returning the shared billing use case as IUserUseCase compiles because IUserBillingUseCase
     * is a subtype of it, so both bindings hand out the same object.
     */
    @Provides
    @PerApp
    IUserUseCase provideUserUseCase(IUserLocalRepository localRepository,
                                    IUserBillingRemoteRepository userBillingRemoteRepository) {
        return getUserBillingUseCase(localRepository, userBillingRemoteRepository);
    }
}
