/*
 * Keeps one preloaded banner view and builds interstitial views on request. Each view comes from a
 * Delegate, and the provider it uses is always the first entry of the ad's provider array. ads()
 * stores the current banner and interstitial settings, and it rebuilds the preloaded banner only
 * when the chosen banner provider changes. showInterstitial() applies a minimum interval, loads a
 * new interstitial, and then shows it at once or holds it until onAppForeground(true). Opened and
 * clicked events from every view reach all registered observers in registration order.
 */
package com.selrorex.app_base.interactor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.selrorex.app_base.model.IAd;
import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IAdView;
import com.selrorex.app_base.model.IBannerAd;
import com.selrorex.app_base.model.IBannerAdView;
import com.selrorex.app_base.model.IInterstitialAd;
import com.selrorex.app_base.model.IInterstitialAdView;

import java.util.LinkedHashSet;
import java.util.Set;

public final class AdsUseCase implements IAdsUseCase {

    /**
     * A LinkedHashSet notifies in registration order, and registering the same observer twice has
     * no effect.
     */
    private final Set<Observer> observers = new LinkedHashSet<>();
    private final Context context;
    private final Delegate delegate;
    @Nullable
    private IBannerAd bannerAd;
    @Nullable
    private IBannerAdView bannerAdView;
    @Nullable
    private IInterstitialAd interstitialAd;
    @Nullable
    private IInterstitialAdView interstitialAdView;
    /**
     * Only onAppForeground sets this. It starts false, so an interstitial that loads before the
     * first foreground call is held rather than shown.
     */
    private boolean foreground;
    private long interstitialMinIntervalMillis;
    /**
     * Starts at 0, so the first non-forced showInterstitial call passes the interval check unless
     * the interval exceeds the current epoch time.
     */
    private long interstitialLastShowMillis;

    public AdsUseCase(@NonNull Context context, @NonNull Delegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    @Override
    public void ads(@Nullable IBannerAd banner, @Nullable IInterstitialAd interstitial) {
        // Providers are compared with equals. If the old and new ads resolve to equal first
        // providers, the existing banner view is kept and no reload happens.
        IAdProvider oldBannerAdProvider = this.bannerAd != null ? chooseAdProvider(this.bannerAd) : null;
        IAdProvider newBannerAdProvider = banner != null ? chooseAdProvider(banner) : null;
        // The branch is taken when there was no previous banner or the providers differ. If both
        // are null, preloadBanner(null) tears down any current view and leaves bannerAdView null.
        if (!(null != oldBannerAdProvider && oldBannerAdProvider.equals(newBannerAdProvider))) {
            preloadBanner(newBannerAdProvider);
        }
        this.bannerAd = banner;
        this.interstitialAd = interstitial;
        // A null interstitial sets the interval to 0. Later calls then pass the throttle but find
        // no ad to show.
        interstitialMinIntervalMillis = interstitial != null ? interstitial.minIntervalMillis() : 0L;
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Nullable
    @Override
    public IBannerAdView createBannerView(@NonNull IAdProvider[] providers) {
        // chooseAdProvider reads providers[0], so an empty array throws
        // ArrayIndexOutOfBoundsException.
        return delegate.createBanner(context, chooseAdProvider(providers));
    }

    @Nullable
    @Override
    public IInterstitialAdView createInterstitialView(@NonNull IAdProvider[] providers) {
        return delegate.createInterstitial(context, chooseAdProvider(providers));
    }

    @Nullable
    @Override
    public IBannerAdView getPreloadBannerView() {
        // This is the view made by preloadBanner. It may still be loading, and it is null when no
        // banner provider was set.
        return bannerAdView;
    }

    @Override
    public void showInterstitial(boolean force) {
        // Throttle example: with an interval of 60000, a last show at 100000 and a call at 130000,
        // 30000 < 60000, so the call returns. A call at 170000 passes and stores 170000. Forced
        // calls skip the check and leave the timestamp unchanged.
        if (!force) {
            long now = System.currentTimeMillis();
            if (now - interstitialLastShowMillis < interstitialMinIntervalMillis) {
                return;
            }
            // The time is recorded before loading, so a load that later fails still starts a new
            // interval.
            interstitialLastShowMillis = now;
        }
        IAdProvider interstitialAdProvider = interstitialAd != null ? chooseAdProvider(interstitialAd) : null;
        // Each call creates a fresh view. A view held from an earlier background load is replaced
        // when a newer one loads.
        IInterstitialAdView interstitialAdView = interstitialAdProvider != null ? delegate.createInterstitial(context, interstitialAdProvider) : null;
        if (interstitialAdView != null) {
            interstitialAdView.setListener(new InterstitialListener() {

                @Override
                public void onLoaded(@NonNull IInterstitialAdView adView) {
                    super.onLoaded(adView);

                    // Foreground state is checked when loading finishes, not when the request was
                    // made.
                    if (foreground) {
                        adView.show();
                    } else {
                        // onAppForeground shows this held view once the app returns to the
                        // foreground.
                        AdsUseCase.this.interstitialAdView = adView;
                    }
                }

                @Override
                public void onClosed(@NonNull IInterstitialAdView adView) {
                    super.onClosed(adView);
                    // Clearing the field stops onAppForeground from showing an ad that has already
                    // closed.
                    AdsUseCase.this.interstitialAdView = null;
                }
            });
            // The listener is attached before load() so that the load callbacks reach it.
            interstitialAdView.load();
        }
    }

    @Override
    public void onAppForeground(boolean foreground) {
        this.foreground = foreground;
        // The field is not cleared here; only onClosed resets it.
        if (this.foreground && interstitialAdView != null) {
            interstitialAdView.show();
        }
    }

    /**
     * Returns null when the ad has no provider array.
     */
    @Nullable
    private IAdProvider chooseAdProvider(@NonNull IAd ad) {
        IAdProvider[] providers = ad.providers();
        return providers != null ? chooseAdProvider(providers) : null;
    }

    /**
     * Always picks the first provider; callers must pass a non-empty array.
     */
    @NonNull
    private IAdProvider chooseAdProvider(@NonNull IAdProvider[] providers) {
        return providers[0];
    }

    private void preloadBanner(@Nullable IAdProvider provider) {
        // A banner without a parent is off screen and is destroyed at once. An attached one is
        // destroyed only when it leaves its window, so a visible banner is not torn down while
        // showing.
        if (bannerAdView != null) {
            if (bannerAdView.banner().getParent() == null) {
                bannerAdView.destroy();
            } else {
                bannerAdView.banner().addOnAttachStateChangeListener(new BannerDestroyListener(bannerAdView));
            }
        }
        // The field is replaced right away. A deferred destroy works from the listener's own
        // reference to the old view.
        bannerAdView = provider != null ? delegate.createBanner(context, provider) : null;
        if (bannerAdView != null) {
            bannerAdView.setListener(new BannerListener());
            bannerAdView.load();
        }
    }

    /**
     * This class and BannerListener add no behaviour. They join the shared AdListener logic to
     * each view type's Listener interface.
     */
    private class InterstitialListener extends AdListener<IInterstitialAdView> implements IInterstitialAdView.Listener {

    }

    private class BannerListener extends AdListener<IBannerAdView> implements IBannerAdView.Listener {

    }

    /**
     * Forwards opened and clicked events to observers. The load, error and close hooks do nothing
     * unless a subclass overrides them, as the interstitial listener does.
     */
    private class AdListener<T extends IAdView> implements IAdView.Listener<T> {

        @Override
        public void onOpened(@NonNull T adView) {
            for (Observer observer : observers) {
                observer.onAdOpened(adView);
            }
        }

        @Override
        public void onClicked(@NonNull T adView) {
            for (Observer observer : observers) {
                observer.onAdClicked(adView);
            }
        }

        @Override
        public void onLoaded(@NonNull T adView) {

        }

        @Override
        public void onError(@NonNull T adView) {

        }

        @Override
        public void onClosed(@NonNull T adView) {

        }
    }

    /**
     * Holds its own view reference because the outer bannerAdView field already points at the
     * replacement banner.
     */
    private final class BannerDestroyListener implements View.OnAttachStateChangeListener {

        private final IBannerAdView bannerAdView;

        BannerDestroyListener(@NonNull IBannerAdView bannerAdView) {
            this.bannerAdView = bannerAdView;
        }

        @Override
        public void onViewAttachedToWindow(View v) {

        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            // The listener removes itself before destroying, so the destroy runs once even if the
            // view is attached and detached again.
            bannerAdView.banner().removeOnAttachStateChangeListener(BannerDestroyListener.this);
            bannerAdView.destroy();
        }
    }
}
