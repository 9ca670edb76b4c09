/*
 * Checks ConfigLocalRepository against Robolectric's SharedPreferences. A config with every
 * section set must come back equal through a fresh repository, and reading with DefaultConfig must
 * fill what was never stored and remove two obsolete keys. Writing and reading use separate
 * repository instances, so values are compared after passing through storage. Arrays and providers
 * are compared with equals, so stored locations and providers must be rebuilt as equal objects.
 */
package com.selrorex.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.selrorex.app_base.data.AdProvider;
import com.selrorex.app_base.data.BannerAd;
import com.selrorex.app_base.data.BrowserPopupConfig;
import com.selrorex.app_base.data.Config;
import com.selrorex.app_base.data.Event;
import com.selrorex.app_base.data.InterstitialAction;
import com.selrorex.app_base.data.InterstitialAd;
import com.selrorex.app_base.data.Location;
import com.selrorex.app_base.data.Purchases;
import com.selrorex.app_base.model.IAction;
import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.IInterstitialAction;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.repository.ConfigLocalRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(application = Application.class)
public class ConfigLocalRepositoryTest {

    /**
     * Builds a location with the given name and dns; the name may be null.
     */
    private static Location location(String name, String dns) {
        Location location = new Location();
        location.name(name);
        location.dns(dns);
        return location;
    }

    @Test
    public void aFullConfigIsWrittenAndReadBack() {
        Context context = RuntimeEnvironment.getApplication();
        // One provider array is shared by the banner, the interstitial and the event's action, so
        // each read-back section is compared to the same element.
        IAdProvider[] providers = {new AdProvider(IAdProvider.Type.AD_MOB, "unit", 1)};
        Config config = new Config();
        config.setDomains(new String[]{"http://a/"});
        config.setUserServiceDomain("http://u/");
        // The first location has a null name, so the round trip also covers a missing name.
        config.setFreeLocations(new ILocation[]{location(null, "optimal"), location("US", "us")});
        config.setFullLocations(new ILocation[]{location("DE", "de")});
        BannerAd banner = new BannerAd();
        banner.providers(providers);
        config.setBannerAd(banner);
        InterstitialAd interstitial = new InterstitialAd();
        interstitial.minIntervalMillis(5000);
        interstitial.providers(providers);
        config.setInterstitialAd(interstitial);
        InterstitialAction action = new InterstitialAction();
        action.showForce(true);
        action.providers(providers);
        Event event = new Event();
        event.name(IEvent.Name.SHOW_SETTINGS_VIEW);
        event.actions(new IAction[]{action});
        config.setEvents(new IEvent[]{event});
        BrowserPopupConfig popup = new BrowserPopupConfig();
        popup.setEnable(true);
        popup.setMultiUrlDelay(7);
        config.setBrowserPopupConfig(popup);
        Purchases purchases = new Purchases();
        purchases.setPremiumIds(new String[]{"monthly", "yearly"});
        config.setPurchases(purchases);
        config.setSessionResetTimerMaxCount(3);
        new ConfigLocalRepository(context).setConfig(config);

        IConfig read = new ConfigLocalRepository(context).getConfig(new DefaultConfig());
        assertArrayEquals(config.getDomains(), read.getDomains());
        assertEquals("http://u/", read.getUserServiceDomain());
        assertArrayEquals(config.getFreeLocations(), read.getFreeLocations());
        assertArrayEquals(config.getFullLocations(), read.getFullLocations());
        assertEquals(providers[0], read.getBannerAd().providers()[0]);
        assertEquals(5000, read.getInterstitialAd().minIntervalMillis());
        // The cast expects the stored action to come back as an interstitial action, not only as a
        // generic IAction.
        IInterstitialAction readAction = (IInterstitialAction) read.getEvents()[0].actions()[0];
        assertEquals(IEvent.Name.SHOW_SETTINGS_VIEW, read.getEvents()[0].name());
        assertTrue(readAction.showForce());
        assertEquals(providers[0], readAction.providers()[0]);
        assertTrue(read.getBrowserPopupConfig().isEnabled());
        assertEquals(7, read.getBrowserPopupConfig().getMultiUrlDelay());
        assertArrayEquals(new String[]{"monthly", "yearly"}, read.getPurchases().getPremiumIds());
        // Only premium ids were set, so the remove-timer ids, never stored, read back as null.
        assertNull(read.getPurchases().getRemoveTimerIds());
        assertEquals(3, read.getSessionResetTimerMaxCount());
    }

    @Test
    public void defaultsFillWhatWasNeverStoredAndTheUpgradeDropsObsoleteKeys() {
        Context context = RuntimeEnvironment.getApplication();
        // The file name is the package name plus "_config", the one the test expects the
        // repository to read.
        SharedPreferences preferences = context.getSharedPreferences(context.getPackageName() + "_config", Context.MODE_PRIVATE);
        // commit writes synchronously, so both keys are stored before the repository is created.
        preferences.edit().putString("premium-account-url", "x").putString("premium-locations", "y").commit();

        DefaultConfig defaults = new DefaultConfig();
        IConfig read = new ConfigLocalRepository(context).getConfig(defaults);
        // Reading alone removes both keys; the test calls no separate upgrade step.
        assertFalse(preferences.contains("premium-account-url"));
        assertFalse(preferences.contains("premium-locations"));
        assertArrayEquals(defaults.getDomains(), read.getDomains());
        assertEquals(defaults.getFreeSessionDurationMillis(), read.getFreeSessionDurationMillis());
        // Nothing was stored for free locations and the read leaves them null, while the browser
        // popup config still exists, disabled.
        assertNull(read.getFreeLocations());
        assertFalse(read.getBrowserPopupConfig().isEnabled());
    }
}
