/*
 * Ad contract: ads supplies the banner and interstitial settings, showInterstitial and
 * onAppForeground drive display, and the create methods build views for a list of providers.
 * Observers hear when an ad opens or is clicked.
 */
package com.selrorex.app_base.interactor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.model.IAdInfo;
import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IBannerAd;
import com.selrorex.app_base.model.IBannerAdView;
import com.selrorex.app_base.model.IInterstitialAd;
import com.selrorex.app_base.model.IInterstitialAdView;

public interface IAdsUseCase {
    void ads(@Nullable IBannerAd banner, @Nullable IInterstitialAd interstitial);

    /**
     * A forced interstitial ignores the minimum interval between shows.
     */
    void showInterstitial(boolean force);

    /**
     * Reports whether the app has moved to or from the foreground.
     */
    void onAppForeground(boolean foreground);

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @Nullable
    IBannerAdView getPreloadBannerView();

    /**
     * Either create method may return null when no view can be built for the given providers.
     */
    @Nullable
    IBannerAdView createBannerView(@NonNull IAdProvider[] providers);

    @Nullable
    IInterstitialAdView createInterstitialView(@NonNull IAdProvider[] providers);

    /**
     * Builds a single banner or interstitial view for one provider; either method may return null.
     */
    interface Delegate {

        @Nullable
        IBannerAdView createBanner(@NonNull Context context, @NonNull IAdProvider provider);

        @Nullable
        IInterstitialAdView createInterstitial(@NonNull Context context, @NonNull IAdProvider provider);

    }

    interface Observer {
        void onAdOpened(@NonNull IAdInfo adInfo);

        void onAdClicked(@NonNull IAdInfo adInfo);
    }
}
