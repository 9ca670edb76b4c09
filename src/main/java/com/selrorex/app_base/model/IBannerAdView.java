/*
 * A banner ad shown as an Android view that reports to a listener and can be destroyed.
 */
package com.selrorex.app_base.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

public interface IBannerAdView extends IAdView {
    @NonNull
    View banner();

    void setListener(@Nullable Listener listener);

    void destroy();

    /**
     * Narrows the generic ad listener to banner views.
     */
    interface Listener extends IAdView.Listener<IBannerAdView> {
    }
}
