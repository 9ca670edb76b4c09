package com.selrorex.stubs;

import android.content.SharedPreferences;
import android.os.Looper;

import com.selrorex.app.VpnApplication;
import com.selrorex.app_base.crypt.Crypt;
import com.selrorex.stubs.server.VpnServer;


import java.io.IOException;
import java.util.Collections;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Stands in for the device that hosts the app: the Robolectric application (robolectric.properties).
 * Before the app starts it runs the config and user server on loopback, points the app's stored
 * config at it (the app's own settings), and installs the VPN service stand-in (which answers the
 * VPN consent as given) and the Play Store stand-in.
 */
public class HostApplication extends VpnApplication {
    private static VpnServer server;

    /**
     * The one server of this process, started on first use.
     */
    public static synchronized VpnServer server() {
        if (server == null) {
            try {
                VpnServer s = new VpnServer(new Crypt(VpnServer.SECRET));
                s.start();
                server = s;
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    @Override
    public void onCreate() {
        String url = server().getUrl();
        SharedPreferences config = getSharedPreferences(getPackageName() + "_config", MODE_PRIVATE);
        if (!url.equals(config.getString("user-service-domain", null))) {
            config.edit()
                    .putStringSet("domains", Collections.singleton(url))
                    .putString("user-service-domain", url)
                    .commit();
        }
        VpnHost.install(this);
        PlayStore.install(this);
        super.onCreate();
    }

    /**
     * Runs the main looper, as Android would, until the condition holds (the server's answers
     * arrive on other threads and are posted to it); fails after ten seconds.
     */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (long end = System.currentTimeMillis() + 10000; !condition.call(); Thread.sleep(20)) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("Timed out waiting for the app");
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
