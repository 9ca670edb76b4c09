/*
 * Interstitial ad view that can be shown; its listener, typed to this view, can be cleared with
 * null.
 */
package com.selrorex.app_base.model;

import android.support.annotation.Nullable;

public interface IInterstitialAdView extends IAdView {
    void setListener(@Nullable Listener listener);

    void show();

    interface Listener extends IAdView.Listener<IInterstitialAdView> {
    }
}
