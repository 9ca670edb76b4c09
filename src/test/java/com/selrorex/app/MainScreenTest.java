/*
 * Runs the whole app end to end under Robolectric: MainActivity is built from an ACTION_MAIN
 * intent, the VpnApplication is taken from it, and the app talks to the server that
 * HostApplication runs on loopback. Helpers start the activity, wait or step the main looper until
 * a condition holds, read texts, find fragments by tag, and collect analytics events, colors and
 * notifications. The tests follow a user from a fresh install through connecting, the free session
 * timer, renewing, one-click connect, ads, billing and the settings menu.
 */
package com.selrorex.app;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.selrorex.app.view.MainActivity;
import com.selrorex.app.view.MainFreeFragment;
import com.selrorex.app.view.MainPremiumFragment;
import com.selrorex.app_base.crypt.Crypt;
import com.selrorex.app_base.model.Status;
import com.selrorex.stubs.HostApplication;
import com.selrorex.stubs.server.VpnServer;

import de.blinkt.openvpn.core.VpnStatus;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its own start: HostApplication and MainActivity as Android creates them, the
 * server stand-in on loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    /**
     * Kept so tests can pause, resume or destroy the activity they started.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private VpnApplication app;

    @After
    public void tearDown() throws Exception {
        // Each test's app registers its engine listeners in the static VpnStatus.
        Field listeners = VpnStatus.class.getDeclaredField("stateListener");
        // The field is private and static, so it is made accessible and read with a null receiver;
        // clearing it keeps earlier tests' listeners out of later ones.
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    private MainActivity start() {
        // setup takes the activity through create, start and resume, so its views exist when this
        // returns.
        controller = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        activity = controller.get();
        app = (VpnApplication) activity.getApplication();
        return activity;
    }

    /**
     * Starts the app and waits until the config and the account are loaded.
     */
    private void startLoaded() throws Exception {
        start();
        // Only the username is checked; a non-null one is taken as the account having loaded.
        HostApplication.idleUntil(() -> app.getUserUseCase().getUser().getUsername() != null);
    }

    /**
     * Runs the main looper one task at a time until the condition holds.
     */
    private void stepUntil(Callable<Boolean> condition) throws Exception {
        // At most 100 tasks run, then the assertion fails instead of looping forever. Stopping
        // after the first task that makes the condition true lets a test see short-lived states,
        // such as the connecting dialog, that a full idle would run past.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
            // Fragment commits made by the task are applied now, so the condition can find dialogs
            // by tag.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        assertTrue(condition.call());
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private Fragment fragment(String tag) {
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private void connect() throws Exception {
        // A free location is chosen first; clicking without one leads to the error that
        // connectWithoutLocationAndAccountShowsTheErrorAndStaysOff checks.
        app.getApplicationUseCase().location(app.getConfigUseCase().getConfig().getFreeLocations()[0]);
        activity.findViewById(R.id.btn_connect).performClick();
        HostApplication.idleUntil(() -> Status.CONNECTED == app.getClientUseCase().status());
    }

    private List<String> analytics() {
        List<String> names = new ArrayList<>();
        for (android.util.Pair<String, android.os.Bundle> event : FirebaseAnalytics.getInstance(app).getEvents()) {
            // An event with a screen_name parameter is listed as its name and screen, such as
            // "screen_view VpnFreeView"; any other by its name alone.
            String screen = event.second != null ? event.second.getString("screen_name") : null;
            names.add(screen != null ? event.first + " " + screen : event.first);
        }
        return names;
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private int color(int id) {
        return ContextCompat.getColor(activity, id);
    }

    @Test
    public void newInstallShowsFreeScreenThenPremiumWhenServerMakesAccountPremium() throws Exception {
        startLoaded();
        assertTrue(fragment("fragment_main") instanceof MainFreeFragment);
        assertEquals("Choose location", text(R.id.tv_location));
        assertEquals(3, app.getConfigUseCase().getConfig().getFreeLocations().length);

        String deviceId = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Without an Android id the device id is read from the app's own preferences.
        if (deviceId == null) {
            deviceId = app.getSharedPreferences("com.selrorex.app_device", Context.MODE_PRIVATE).getString("device-id", null);
        }
        String body = new Crypt(VpnServer.SECRET).encrypt("{\"device_id\":\"" + deviceId + "\",\"purchases\":[{\"is_purchased\":true}]}");
        new OkHttpClient().newCall(new Request.Builder().url(HostApplication.server().getUrl() + "subscribe/3")
                .post(RequestBody.create(MediaType.parse("text/plain"), body)).build()).execute().close();
        // The server now holds a purchase for this device; user() fetches the account again, and
        // the test waits for the premium fragment to replace the free one.
        app.getUserUseCase().user();
        HostApplication.idleUntil(() -> fragment("fragment_main") instanceof MainPremiumFragment);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_free).getVisibility());
    }

    @Test
    public void connectShowsConnectingThenConnectedLookAndNotificationAndDisconnectTurnsOff() throws Exception {
        startLoaded();
        app.getApplicationUseCase().location(app.getConfigUseCase().getConfig().getFreeLocations()[0]);
        activity.findViewById(R.id.btn_connect).performClick();
        // stepUntil, not idleUntil, so the connecting dialog and its texts are seen before the
        // connection completes.
        stepUntil(() -> fragment("dialog_connecting") != null);
        assertTrue(text(R.id.tv_state).startsWith("Connecting"));
        stepUntil(() -> "Connecting: Authenticating".equals(text(R.id.tv_state)));

        HostApplication.idleUntil(() -> Status.CONNECTED == app.getClientUseCase().status());
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        assertNull(fragment("dialog_connecting"));
        assertEquals("Connected", text(R.id.tv_state));
        // Once connected, toolbar, status bar, window background and overflow icon all take their
        // connected colors.
        assertEquals(color(R.color.main_toolbar_on), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(color(R.color.main_status_bar_on), activity.getWindow().getStatusBarColor());
        assertEquals(color(R.color.main_window_on), ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((GradientDrawable) toolbar.getOverflowIcon()).getColor().getDefaultColor());
        // Notification 120 is expected while connected and absent after disconnecting.
        assertNotNull(shadowOf(notifications()).getNotification(120));
        // ClientDelegate's notification (no channel, FLAG_UPDATE_CURRENT alone) is written for target 25.
        assertEquals(25, app.getApplicationInfo().targetSdkVersion);

        // A second click on the same button disconnects.
        activity.findViewById(R.id.btn_connect).performClick();
        HostApplication.idleUntil(() -> Status.DISCONNECTED == app.getClientUseCase().status());
        assertEquals("Not connected", text(R.id.tv_state));
        assertEquals(color(R.color.main_toolbar_off), ((ColorDrawable) toolbar.getBackground()).getColor());
        assertEquals(color(R.color.main_status_bar_off), activity.getWindow().getStatusBarColor());
        assertNull(shadowOf(notifications()).getNotification(120));
    }

    @Test
    public void connectWithoutLocationAndAccountShowsTheErrorAndStaysOff() throws Exception {
        // The server answers nothing while its lock is held: no config, no account.
        synchronized (HostApplication.server()) {
            // Both the start and the click happen while the lock is held, so the click meets
            // neither a location nor an account, and both messages appear, joined by a newline.
            start();
            activity.findViewById(R.id.btn_connect).performClick();
        }
        assertEquals("Choose a location first\nNo account yet: try again when the app is online", text(R.id.tv_state));
        assertEquals(Status.ERROR, app.getClientUseCase().status());
        assertNull(fragment("dialog_connecting"));
        assertEquals(color(R.color.main_status_bar_off), activity.getWindow().getStatusBarColor());
    }

    /**
     * The qualifiers fix screen size and density and native graphics measure text, so the timer's
     * line count below comes from a real layout.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void freeSessionCountsDownWarnsAndEndsWithTheError() throws Exception {
        startLoaded();
        connect();
        // Ten seconds into the 30-minute session the timer reads 29:4x or 29:5x; the pattern
        // allows for when the countdown ticks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertTrue(text(R.id.tv_timer), text(R.id.tv_timer).matches("29:[45]\\d"));
        assertEquals(1, ((TextView) activity.findViewById(R.id.tv_timer)).getLineCount());
        assertNull(shadowOf(notifications()).getNotification(121));

        // About 25 minutes 10 seconds in, notification 121 has appeared.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(25));
        assertNotNull(shadowOf(notifications()).getNotification(121));

        // At 30 minutes 10 seconds the session has ended: error status, both notifications removed
        // and MainActivity started again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals("Your free session of 30 minutes has ended", text(R.id.tv_state));
        assertEquals(Status.ERROR, app.getClientUseCase().status());
        assertNull(shadowOf(notifications()).getNotification(120));
        assertNull(shadowOf(notifications()).getNotification(121));
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The presenter's clock (System.currentTimeMillis) follows the looper's only where instrumented.
     */
    @Test
    @Config(instrumentedPackages = "com.selrorex.app_type1.presenter")
    public void renewRestartsTheTimerWithinTheLimitsAndAsksForRemoveTimerPastThem() throws Exception {
        startLoaded();
        connect();
        // 61 seconds in, the 30-minute countdown reads 28:5x; this needs the presenter's clock to
        // follow the looper.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertTrue(text(R.id.tv_timer), text(R.id.tv_timer).startsWith("28:5"));

        activity.findViewById(R.id.btn_renew).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The first renew restarts the countdown, shown as 30:00 or within its first ten seconds,
        // without the remove-timer dialog.
        assertTrue(text(R.id.tv_timer), text(R.id.tv_timer).matches("(30:00|29:5\\d)"));
        assertNull(fragment("dialog_remove_timer"));

        // A second renew right after the first opens the remove-timer dialog instead.
        activity.findViewById(R.id.btn_renew).performClick();
        assertNotNull(fragment("dialog_remove_timer"));
    }

    @Test
    public void oneClickConnectConnectsOnLaunch() throws Exception {
        startLoaded();
        app.getApplicationUseCase().location(app.getConfigUseCase().getConfig().getFreeLocations()[0]);
        app.getSettingsUseCase().setOneClickConnect(true);
        // The activity is torn down and a new one started with the saved location and setting; no
        // click follows, so reaching CONNECTED shows the launch itself connecting.
        controller.pause().stop().destroy();

        start();
        HostApplication.idleUntil(() -> Status.CONNECTED == app.getClientUseCase().status());
    }

    @Test
    public void freeScreenShowsTheBannerAndSettingsShowAnInterstitialAndScreensReachAnalytics() throws Exception {
        startLoaded();
        // After pause and resume the banner layout holds exactly one view.
        controller.pause().resume();
        ViewGroup banner = activity.findViewById(R.id.layout_banner);
        assertEquals(1, banner.getChildCount());

        // Opening settings records its screen view and the show_settings_view event, and the test
        // expects an interstitial opened with it.
        Robolectric.buildActivity(com.selrorex.app.view.SettingsActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(analytics().toString(), analytics().contains("ad_mob_banner_opened"));
        assertTrue(analytics().toString(), analytics().contains("ad_mob_interstitial_opened"));
        assertTrue(analytics().toString(), analytics().contains("screen_view VpnFreeView"));
        assertTrue(analytics().toString(), analytics().contains("screen_view SettingsView"));
        assertTrue(analytics().toString(), analytics().contains("show_settings_view"));
    }

    @Test
    public void billingChecksTheConfigsIdsAtStartAndReportsTheResults() throws Exception {
        startLoaded();
        // Both refund events are expected by the time the account has loaded, with no user action.
        assertTrue(analytics().toString(), analytics().contains("billing_subscription_refunded"));
        assertTrue(analytics().toString(), analytics().contains("billing_remove_timer_refunded"));
    }

    @Test
    public void settingsMenuOpensSettings() throws Exception {
        startLoaded();
        // RoboMenuItem hands the settings item id straight to the handler, without inflating a
        // menu.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        assertEquals("com.selrorex.app.view.SettingsActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }
}
