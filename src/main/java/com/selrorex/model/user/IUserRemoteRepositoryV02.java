/*
 * Remote user repository that also sends single purchases and batches of subscription purchases to
 * the server, answering each with an integer result through a callback.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IPurchase;
import com.selrorex.app_base.repository.ResponseCallback;

public interface IUserRemoteRepositoryV02 extends IUserRemoteRepository {

    void purchase(@NonNull IPurchase purchase, @NonNull ResponseCallback<Integer> callback);

    void subscription(@NonNull IPurchase[] purchases, @NonNull ResponseCallback<Integer> callback);

}
