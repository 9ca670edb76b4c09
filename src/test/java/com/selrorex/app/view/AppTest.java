/*
 * Gives the screen tests one shared setup: the VpnApplication, an activity started from
 * ACTION_MAIN, helpers that drain the main looper before reading fragments or after clicks, and a
 * way to send one encrypted request to the loopback server and read its decrypted JSON reply.
 * After each test the static VpnStatus listener list is cleared, so the next test's app starts
 * with no listeners left from before.
 */
package com.selrorex.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.selrorex.app.VpnApplication;
import com.selrorex.app_base.crypt.Crypt;
import com.selrorex.stubs.HostApplication;
import com.selrorex.stubs.server.VpnServer;

import de.blinkt.openvpn.core.VpnStatus;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app from its own start (HostApplication, server stand-in on loopback) for the screen tests.
 */
public abstract class AppTest {
    protected static final Crypt CRYPT = new Crypt(VpnServer.SECRET);
    protected MainActivity activity;
    /**
     * Read when the test object is built; under Robolectric this is the same application the
     * activity gets.
     */
    protected VpnApplication app = (VpnApplication) RuntimeEnvironment.getApplication();

    @After
    public void clearEngineListeners() throws Exception {
        Field listeners = VpnStatus.class.getDeclaredField("stateListener");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    /**
     * Waits until the app has loaded the config and the account.
     */
    protected void loaded() throws Exception {
        HostApplication.idleUntil(() -> app.getUserUseCase().getUser().getUsername() != null);
    }

    protected void startLoaded() throws Exception {
        activity = Robolectric.buildActivity(MainActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        loaded();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected Fragment fragment(String tag) {
        // Pending main-looper tasks run first, then pending fragment commits, so the lookup sees
        // fragments added by either.
        idle();
        activity.getSupportFragmentManager().executePendingTransactions();
        return activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    protected String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected void click(int id) {
        activity.findViewById(id).performClick();
        // Tasks the click posts run before this returns, so callers can assert on their effects
        // directly.
        idle();
    }

    /**
     * This device's id: Android's, or the one the app keeps where there is none.
     */
    protected String deviceId() {
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        // Null when neither Android nor the app's preferences hold an id.
        return id != null ? id : app.getSharedPreferences("com.selrorex.app_device", Context.MODE_PRIVATE).getString("device-id", null);
    }

    /**
     * One request to the server as the app makes it, answered before this returns.
     */
    protected static JsonObject post(String path, String json) throws Exception {
        RequestBody body = RequestBody.create(MediaType.parse("text/plain"), CRYPT.encrypt(json));
        try (Response response = new OkHttpClient().newCall(new Request.Builder()
                .url(HostApplication.server().getUrl() + path).post(body).build()).execute()) {
            // The reply is decrypted with the same Crypt and must be a JSON object, or
            // getAsJsonObject throws; try-with-resources closes the response.
            return new JsonParser().parse(CRYPT.decrypt(response.body().string())).getAsJsonObject();
        }
    }
}
