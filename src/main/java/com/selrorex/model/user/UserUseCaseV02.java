/*
 * Sends purchases and subscriptions to the remote repository and calls user() on the base use case
 * when the server answers 200. The caller gets no result either way.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IPurchase;
import com.selrorex.app_base.repository.ResponseCallback;

import java.net.HttpURLConnection;

public class UserUseCaseV02 extends UserUseCase<IUserLocalRepository, IUserRemoteRepositoryV02> implements IUserUseCaseV02 {
    public UserUseCaseV02(@NonNull User user, @NonNull IUserLocalRepository localRepository, @NonNull IUserRemoteRepositoryV02 remoteRepository) {
        super(user, localRepository, remoteRepository);
    }

    @Override
    public final void purchase(@NonNull IPurchase purchase) {
        remoteRepository.purchase(purchase, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                // Only exactly 200 triggers user(); other codes, such as 201 or 500, are ignored
                // without any report.
                if (HttpURLConnection.HTTP_OK == result) {
                    user();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                // Failures are only printed as a stack trace and are not reported further.
                throwable.printStackTrace();
            }
        });
    }

    @Override
    public final void subscription(@NonNull IPurchase[] purchases) {
        remoteRepository.subscription(purchases, new ResponseCallback<Integer>() {
            @Override
            public void onSuccess(@NonNull Integer result) {
                // Same rule as purchase: only a 200 answer calls user().
                if (HttpURLConnection.HTTP_OK == result) {
                    user();
                }
            }

            @Override
            public void onError(@NonNull Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }
}
