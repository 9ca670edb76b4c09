/*
 * Declares a subscription screen that is a billing view. Its router's open hides the base one and
 * opens ISubscriptionView with the product id.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;

public interface ISubscriptionView extends IBillingView {

    abstract class Router extends IBillingView.Router {

        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            open(router, ISubscriptionView.class, new Bundle(), productId);
        }
    }
}
