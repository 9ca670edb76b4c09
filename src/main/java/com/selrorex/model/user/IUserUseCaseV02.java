/*
 * User use case that submits purchases and subscriptions without returning any result to the
 * caller.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IPurchase;

public interface IUserUseCaseV02 extends IUserUseCase {

    void purchase(@NonNull IPurchase purchase);

    void subscription(@NonNull IPurchase[] purchases);
}
