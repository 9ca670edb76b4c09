/*
 * Declares a billing screen with a router that opens it by a class key. The optional product id
 * travels in the argument Bundle under one key, and the opened screen reads it back with
 * getProductId.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;

public interface IBillingView extends IView {

    abstract class Router {

        static final String KEY_PRODUCT_ID = "productId";

        @Nullable
        public static String getProductId(@NonNull Bundle bundle) {
            // Returns null when the key is absent or a null product id was stored.
            return bundle.getString(KEY_PRODUCT_ID);
        }

        /**
         * Subinterface routers call this with their own class key, so every billing screen shares
         * the same product id key.
         */
        static void open(@NonNull IViewRouter router, @NonNull Class<? extends IBillingView> key, @NonNull Bundle arguments, @Nullable String productId) {
            arguments.putString(KEY_PRODUCT_ID, productId);
            router.openView(key, arguments);
        }

        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            open(router, IBillingView.class, new Bundle(), productId);
        }
    }
}
