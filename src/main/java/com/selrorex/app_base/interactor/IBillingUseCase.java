/*
 * Billing contract: one-off purchases and subscriptions are each checked and started by SKU, and
 * product details are read back by SKU. Observers learn when billing is prepared or unsupported
 * and receive purchase and subscription results.
 */
package com.selrorex.app_base.interactor;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.model.IProduct;
import com.selrorex.app_base.model.IPurchase;

public interface IBillingUseCase {
    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    void checkPurchase(@NonNull String sku);

    void purchase(@NonNull Activity activity, @NonNull String sku);

    void checkSubscription(@NonNull String... sku);

    void subscription(@NonNull Activity activity, @NonNull String sku);

    @Nullable
    IProduct getPurchaseDetail(@NonNull String sku);

    @Nullable
    IProduct[] getSubscriptionDetails(@NonNull String... sku);

    /**
     * Takes the request code, result code and data of an activity result for the billing flow.
     */
    void onBillingResult(int requestCode, int resultCode, Intent data);

    interface Observer {
        void onBillingPrepared();

        void onBillingNotSupported();

        void onPurchase(@NonNull IPurchase purchase);

        void onSubscription(@NonNull IPurchase[] purchases);
    }
}
