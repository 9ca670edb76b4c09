/*
 * Screen contract that receives the product list to offer, which may be null.
 */
package com.selrorex.app_type1.view;

import android.support.annotation.Nullable;

import com.android.support.mvp.IView;
import com.selrorex.app_base.model.IProduct;

public interface IPremiumAccountView extends IView {

    void onShowProducts(@Nullable IProduct[] products);

}
