/*
 * Declares a screen that is both an IRemoveTimerView and a purchase view. Its router opens
 * IRemoveTimerPurchaseView by class key with the product id in a fresh Bundle.
 */
package com.selrorex.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.support.mvp.IViewRouter;
import com.selrorex.app_type1.view.IRemoveTimerView;

public interface IRemoveTimerPurchaseView extends IRemoveTimerView, IPurchaseView {

    abstract class Router extends IPurchaseView.Router {

        public static void open(@NonNull IViewRouter router, @Nullable String productId) {
            open(router, IRemoveTimerPurchaseView.class, new Bundle(), productId);
        }
    }
}
