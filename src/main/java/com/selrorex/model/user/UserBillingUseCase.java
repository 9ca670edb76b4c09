/*
 * Forwards purchase reports to the billing remote repository in two ways: purchase passes the
 * caller's callback straight through, while subscription supplies its own callback that logs
 * errors and, on an HTTP 200 reply, calls the inherited user() method.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.ResponseCallback;
import com.selrorex.model.billing.Purchase;

public class UserBillingUseCase extends UserUseCase<IUserLocalRepository, IUserBillingRemoteRepository> implements IUserBillingUseCase {

    public UserBillingUseCase(@NonNull User user,
                              @NonNull IUserLocalRepository local,
                              @NonNull IUserBillingRemoteRepository remote) {
        super(user, local, remote);
    }

    @Override
    public final void purchase(@NonNull Purchase[] purchases, @NonNull ResponseCallback<Integer> callback) {
        remoteRepository.purchases(purchases, callback);
    }

    @Override
    public final void subscription(@NonNull Purchase[] purchases) {
        ResponseCallback<Integer> callback = new ResponseCallback<Integer>() {
            @Override
            public void onError(@NonNull Throwable e) {
                // Errors only print a stack trace; subscription gives its caller no signal.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(@NonNull Integer response) {
                // Any other status, such as 201 or 403, is ignored without notice.
                if (200 == response) {
                    user();
                }
            }
        };
        remoteRepository.purchases(purchases, callback);
    }

}
