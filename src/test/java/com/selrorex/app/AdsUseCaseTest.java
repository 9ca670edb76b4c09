/*
 * Drives AdsUseCase with the app's AdsDelegate under Robolectric, recording each observer callback
 * as "opened TYPE" or "clicked TYPE" so the tests compare the sequence of reports. Configuration
 * is handed in through ads(banner, interstitial), and the tests call idle to run main-looper work
 * before asserting on loading or showing. They cover banner preloading and replacement, banner
 * reporting, and the interstitial's interval, force flag and wait for the foreground.
 */
package com.selrorex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.selrorex.app_base.data.AdProvider;
import com.selrorex.app_base.data.BannerAd;
import com.selrorex.app_base.data.InterstitialAd;
import com.selrorex.app_base.interactor.AdsUseCase;
import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.model.IAdInfo;
import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IBannerAdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdsUseCaseTest {

    /**
     * JUnit builds a new instance for each test, so reports starts empty and setUp builds a fresh
     * use case every time.
     */
    private final List<String> reports = new ArrayList<>();
    private AdsUseCase ads;

    @Before
    public void setUp() {
        ads = new AdsUseCase(RuntimeEnvironment.getApplication(), new AdsDelegate());
        ads.register(new IAdsUseCase.Observer() {
            @Override
            public void onAdOpened(@NonNull IAdInfo adInfo) {
                reports.add("opened " + adInfo.type());
            }

            @Override
            public void onAdClicked(@NonNull IAdInfo adInfo) {
                reports.add("clicked " + adInfo.type());
            }
        });
    }

    @Test
    public void bannerIsPreloadedAndReplacedOnlyWhenItsProviderChanges() {
        ads.ads(banner("unit-1", 1), null);
        IBannerAdView preloaded = ads.getPreloadBannerView();
        // The preloaded view finishes loading through main-looper tasks, so it reports loaded only
        // after idle.
        idle();
        assertTrue(preloaded.isLoaded());

        // The same unit with another weight keeps the preloaded view; a different unit replaces
        // it, and a null banner removes it.
        ads.ads(banner("unit-1", 5), null);
        assertSame(preloaded, ads.getPreloadBannerView());
        ads.ads(banner("unit-2", 1), null);
        assertNotSame(preloaded, ads.getPreloadBannerView());
        ads.ads(null, null);
        assertNull(ads.getPreloadBannerView());
    }

    @Test
    public void shownAndClickedBannerReachesObservers() {
        ads.ads(banner("unit-1", 1), null);
        idle();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Putting the banner on screen produces the opened report and the click the clicked one,
        // in that order.
        activity.setContentView(ads.getPreloadBannerView().banner());
        ads.getPreloadBannerView().banner().performClick();
        assertEquals(Arrays.asList("opened BANNER", "clicked BANNER"), reports);
    }

    @Test
    public void interstitialKeepsItsIntervalUnlessForcedAndWaitsForForeground() {
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.providers(new IAdProvider[]{new AdProvider(IAdProvider.Type.AD_MOB, "unit-3", 1)});
        interstitial.minIntervalMillis(60_000L);
        ads.ads(null, interstitial);

        // With the app not yet in the foreground the request yields no report; the open is
        // reported only after onAppForeground(true).
        ads.showInterstitial(false);
        idle();
        assertEquals(Arrays.asList(), reports);
        ads.onAppForeground(true);
        idle();
        assertEquals(Arrays.asList("opened INTERSTITIAL"), reports);

        // No clock time passes, so this non-forced request falls inside the 60 000 ms interval and
        // adds nothing, while the forced one below opens a second interstitial.
        ads.showInterstitial(false);
        idle();
        assertEquals(1, reports.size());
        ads.showInterstitial(true);
        idle();
        assertEquals(Arrays.asList("opened INTERSTITIAL", "opened INTERSTITIAL"), reports);
    }

    private static BannerAd banner(String unitId, int weight) {
        BannerAd banner = new BannerAd();
        banner.providers(new IAdProvider[]{new AdProvider(IAdProvider.Type.AD_MOB, unitId, weight)});
        return banner;
    }

    /**
     * Runs the main-looper tasks that are due now, without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
