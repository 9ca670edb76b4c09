/*
 * Builds AdMob-backed banner and interstitial ad objects for the ads use case, and returns null
 * for any provider type other than AD_MOB. Both wrappers share a base that holds the SDK object
 * and one reusable request, and each turns SDK AdListener callbacks into calls on the app's own
 * listener interface. The banner also keeps its own loaded flag and ties pause, resume, opened and
 * closed events to the view being attached to or detached from a window. A banner that loads
 * off-screen therefore stays paused until it is put in a layout. Listeners set after load miss any
 * events fired before they were set.
 */
package com.selrorex.app;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.model.IAd;
import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IAdView;
import com.selrorex.app_base.model.IBannerAdView;
import com.selrorex.app_base.model.IInterstitialAdView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

final class AdsDelegate implements IAdsUseCase.Delegate {
    @Nullable
    @Override
    public IBannerAdView createBanner(@NonNull Context context, @NonNull IAdProvider ad) {
        // Only AD_MOB is handled; any other provider type yields null, so callers must check the
        // result before use.
        return IAdProvider.Type.AD_MOB == ad.type()
                ? new AdMobBannerView(context, ad.unitId())
                : null;
    }

    @Nullable
    @Override
    public IInterstitialAdView createInterstitial(@NonNull Context context, @NonNull IAdProvider ad) {
        return IAdProvider.Type.AD_MOB == ad.type()
                ? new AdMobInterstitialView(context, ad.unitId())
                : null;
    }

    /**
     * Common base for both wrappers: T is the SDK object (AdView or InterstitialAd) that each
     * subclass constructor configures through the ad field.
     */
    abstract class AdMobView<T> implements IAdView {

        /**
         * Built once per wrapper and reused by every load call, so repeated loads send the same
         * request.
         */
        final AdRequest adRequest = new AdRequest.Builder().build();

        final T ad;

        AdMobView(@NonNull T ad) {
            this.ad = ad;
        }

        @Override
        @NonNull
        public final IAdProvider.Type providerType() {
            // Final, so both subclasses always report AD_MOB.
            return IAdProvider.Type.AD_MOB;
        }
    }

    final class AdMobBannerView extends AdMobView<AdView> implements IBannerAdView {

        /**
         * True only after a successful load; cleared on failure and at the start of each load. It
         * gates the opened and closed events sent on attach and detach.
         */
        private boolean loaded;

        @Nullable
        private IBannerAdView.Listener listener;

        AdMobBannerView(@NonNull Context context, @NonNull String unitId) {
            super(new AdView(context));
            ad.setAdUnitId(unitId);
            ad.setAdSize(calculateBannerSize(context));
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    loaded = true;

                    // A banner that finishes loading while not in any layout is paused at once;
                    // onViewAttachedToWindow resumes it when it is added.
                    if (ad.getParent() == null) {
                        ad.pause();
                    }

                    if (listener != null) {
                        listener.onLoaded(AdMobBannerView.this);
                        // If the banner was attached before loading finished, the attach callback
                        // already ran with loaded false and sent no onOpened, so it is sent here
                        // instead.
                        if (ad.getParent() != null) {
                            listener.onOpened(AdMobBannerView.this);
                        }
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    // Clearing the flag keeps later attach or detach events from reporting
                    // onOpened or onClosed for a banner that has no ad.
                    loaded = false;
                    if (listener != null) {
                        listener.onError(AdMobBannerView.this);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (listener != null) {
                        listener.onClicked(AdMobBannerView.this);
                    }
                }
            });

            // Attach and detach drive the SDK view's resume and pause. Once an ad has loaded, each
            // attach also sends onOpened and each detach sends onClosed, so the two events pair up
            // with the banner entering and leaving a window.
            ad.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    ad.resume();
                    if (listener != null && loaded) {
                        listener.onOpened(AdMobBannerView.this);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    ad.pause();
                    if (listener != null && loaded) {
                        listener.onClosed(AdMobBannerView.this);
                    }
                }
            });
        }

        @NonNull
        @Override
        public IAd.Type type() {
            return IAd.Type.BANNER;
        }

        @Override
        public void setListener(@Nullable IBannerAdView.Listener listener) {
            this.listener = listener;
        }

        @Override
        public void load() {
            // Reset before the request so that isLoaded reports false while a reload is in flight,
            // even if an earlier ad had loaded.
            loaded = false;
            ad.loadAd(adRequest);
        }

        @Override
        public boolean isLoading() {
            return ad.isLoading();
        }

        @Override
        public boolean isLoaded() {
            return loaded;
        }

        @Override
        @NonNull
        public View banner() {
            // The wrapped AdView is the view the caller adds to its layout; adding or removing it
            // fires the attach listener set in the constructor.
            return ad;
        }

        @Override
        public void destroy() {
            ad.destroy();
        }

        @NonNull
        private AdSize calculateBannerSize(@NonNull Context context) {
            // Metrics of the default display; heightPixels is in physical pixels, and multiplying
            // by density turns the rectangle's dp height into pixels.
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay()
                    .getMetrics(dm);

            // Keeps MEDIUM_RECTANGLE unless its 250 dp height would fill more than 40% of the
            // screen height; otherwise it uses SMART_BANNER. Example: density 2.0 and 1280 px
            // height give 500 / 1280 ≈ 0.39, so the rectangle is kept; with 1000 px height the
            // ratio is 0.5 and the smart banner is chosen.
            return (dm.density * AdSize.MEDIUM_RECTANGLE.getHeight() / dm.heightPixels > 0.4f)
                    ? AdSize.SMART_BANNER
                    : AdSize.MEDIUM_RECTANGLE;
        }
    }

    /**
     * Unlike the banner, this wrapper takes its loaded state straight from the SDK object, and
     * every lifecycle event, opening and closing included, comes from SDK callbacks rather than
     * from view attachment.
     */
    final class AdMobInterstitialView extends AdMobView<InterstitialAd> implements IInterstitialAdView {

        @Nullable
        private IInterstitialAdView.Listener listener;

        public AdMobInterstitialView(@NonNull Context context, @NonNull String unitId) {
            super(new InterstitialAd(context));
            ad.setAdUnitId(unitId);
            ad.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    if (listener != null) {
                        listener.onLoaded(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdFailedToLoad(int errorCode) {
                    if (listener != null) {
                        listener.onError(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdOpened() {
                    if (listener != null) {
                        listener.onOpened(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdLeftApplication() {
                    if (listener != null) {
                        listener.onClicked(AdMobInterstitialView.this);
                    }
                }

                @Override
                public void onAdClosed() {
                    if (listener != null) {
                        listener.onClosed(AdMobInterstitialView.this);
                    }
                }
            });
        }

        @NonNull
        @Override
        public IAd.Type type() {
            return IAd.Type.INTERSTITIAL;
        }

        @Override
        public void setListener(@Nullable IInterstitialAdView.Listener listener) {
            this.listener = listener;
        }

        /**
         * No local flag is reset here; isLoaded reads the SDK's own state instead.
         */
        @Override
        public void load() {
            ad.loadAd(adRequest);
        }

        @Override
        public boolean isLoading() {
            return ad.isLoading();
        }

        @Override
        public boolean isLoaded() {
            return ad.isLoaded();
        }

        @Override
        public void show() {
            // The SDK displays the ad itself; its onAdOpened and onAdClosed callbacks reach the
            // listener as onOpened and onClosed.
            ad.show();
        }
    }
}
