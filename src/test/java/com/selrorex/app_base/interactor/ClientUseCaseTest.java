/*
 * Drives ClientUseCase against VpnHost and the OpenVPN library's ProfileManager and VpnStatus.
 * TestDelegate supplies the profile text, the TCP and UDP ports and a warning counter. Observer
 * callbacks are recorded in events, and every tunnel state level from VpnStatus in levels, so a
 * test can tell whether a tunnel was started at all. setUp gives the client a free session of 5000
 * ms with a warning setting of 2000 ms and runs the main looper. Tests then set protocol, user and
 * location before connect, and advance the looper clock to move the free-session timer.
 */
package com.selrorex.app_base.interactor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Location;
import com.selrorex.app_base.error.ConnectionError;
import com.selrorex.app_base.error.Error;
import com.selrorex.app_base.error.ProfileError;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_base.view.VpnSupportActivity;
import com.selrorex.model.VpnType;
import com.selrorex.model.user.User;
import com.selrorex.stubs.VpnHost;

import de.blinkt.openvpn.VpnProfile;
import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;
import de.blinkt.openvpn.core.VpnStatus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVpnService;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClientUseCaseTest {
    /**
     * Minimal client profile returned by every openConfig call. Its remote host and proto lines do
     * not end up in the built connection, since the tests expect the location's DNS and the
     * delegate's port instead.
     */
    private static final String OVPN = "client\ndev tun\nproto tcp\nremote vpn.example.com 443\n"
            + "auth-user-pass\n<ca>\n-----BEGIN CERTIFICATE-----\nMIIB\n-----END CERTIFICATE-----\n</ca>\n";

    private final List<String> events = new ArrayList<>();
    /**
     * The tests read an empty list as meaning no tunnel was launched.
     */
    private final List<VpnStatus.ConnectionStatus> levels = new ArrayList<>();
    private final VpnStatus.StateListener levelListener = new VpnStatus.StateListener() {
        @Override
        public void updateState(String state, String logmessage, int localizedResId, VpnStatus.ConnectionStatus level) {
            levels.add(level);
        }
    };
    /**
     * Counts showFreeSessionWarningNotification calls from TestDelegate.
     */
    private int warnings;
    private Application app;
    private ClientUseCase client;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        VpnHost.install(app);
        VpnStatus.addStateListener(levelListener);
        client = new ClientUseCase(new TestDelegate(), app);
        client.register(new IClientUseCase.Observer() {
            @Override
            public void onClientConnecting(@NonNull String message) {
                events.add(message);
            }

            @Override
            public void onClientConnected(boolean connected) {
                events.add(connected ? "connected" : "disconnected");
            }

            @Override
            public void onClientError(@NonNull Error error) {
                events.add("error");
            }
        });
        com.selrorex.app_base.data.Config config = new com.selrorex.app_base.data.Config();
        config.setFreeSessionDurationMillis(5000);
        config.setFreeSessionWarningMillis(2000);
        // The timer tests below advance the clock against these two values.
        client.config(config);
        idle();
    }

    /**
     * Drops this test's listeners and its client's, so a later test's tunnel reaches no old client.
     */
    @After
    public void tearDown() throws Exception {
        Field listeners = VpnStatus.class.getDeclaredField("stateListener");
        listeners.setAccessible(true);
        ((List<?>) listeners.get(null)).clear();
    }

    @Test
    public void profileTakesTheLocationDnsAndThePortAndTransportOfTheProtocol() {
        // Premium with TCP gives port 591 over TCP, and switching to UDP rebuilds the profile with
        // 1195 over UDP. A free user gets 1195 over UDP even though TCP is selected, so the
        // protocol choice affects only premium profiles.
        client.protocol(Protocol.TCP);
        client.user(user(VpnType.PREMIUM, "u", "p"), true);
        client.location(location("de.example.net"));
        assertConnection("PREMIUM", "591", false);
        client.protocol(Protocol.UDP);
        assertConnection("PREMIUM", "1195", true);

        client.protocol(Protocol.TCP);
        client.user(user(VpnType.FREE, "u", "p"), true);
        assertConnection("FREE", "1195", true);
    }

    @Test
    public void connectGoesConnectingThenConnectedAndDisconnectGoesDisconnected() {
        client.user(user(VpnType.PREMIUM, "u", "p"), true);
        client.location(location("de.example.net"));
        // Clears the events caused by setting the user and location, so only the connect sequence
        // is compared.
        events.clear();
        client.connect();
        // Status is CONNECTING as soon as connect returns. The tunnel states arrive only when the
        // looper runs.
        assertEquals(Status.CONNECTING, client.status());
        idle();
        assertEquals(Status.CONNECTED, client.status());
        assertEquals("[Connecting, Connecting, Waiting for server reply, Authenticating, connected]", events.toString());
        assertEquals("u", ProfileManager.getTemporaryProfile().mUsername);
        NotificationManager notifications = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // While connected, one status notification is posted, and disconnecting removes it.
        assertEquals(1, shadowOf(notifications).size());

        client.disconnect();
        idle();
        assertEquals(Status.DISCONNECTED, client.status());
        assertEquals("disconnected", events.get(events.size() - 1));
        assertEquals(0, shadowOf(notifications).size());
    }

    @Test
    public void vpnSupportActivityAsksConsentAndLaunchesOnlyWhenGiven() {
        client.user(user(VpnType.PREMIUM, "u", "p"), true);
        client.location(location("de.example.net"));
        // A non-null prepare result means VPN consent is needed, so connect starts
        // VpnSupportActivity instead of launching the tunnel.
        ShadowVpnService.setPrepareResult(new Intent());
        // Cancel is tried first because levels accumulates across both rounds. A cancel after an
        // accepted round would still see the earlier levels.
        for (int result : new int[]{Activity.RESULT_CANCELED, Activity.RESULT_OK}) {
            client.connect();
            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(VpnSupportActivity.class.getName(), started.getComponent().getClassName());
            VpnSupportActivity activity = Robolectric.buildActivity(VpnSupportActivity.class, started).setup().get();
            // Feeds the consent screen's result back to the activity. The activity finishes either
            // way, and only RESULT_OK leads to a connection.
            shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), result, null);
            idle();
            assertTrue(activity.isFinishing());
            assertEquals(result == Activity.RESULT_OK ? Status.CONNECTED : Status.DISCONNECTED, client.status());
            assertEquals(result == Activity.RESULT_OK, !levels.isEmpty());
        }
    }

    @Test
    public void missingLocationOrCredentialsGiveAProfileErrorAndNoLaunch() {
        // No location has been set on this fresh client, the username is null and the password is
        // empty. The error is readable right after connect, before any idle.
        client.user(user(VpnType.PREMIUM, null, ""), true);
        client.connect();
        assertEquals(7, ((ProfileError) client.error()).mask());

        // Now the location is set and only the password is null. The mask equals MISSING_PASSWORD,
        // the status becomes ERROR, and no tunnel level is ever reported.
        client.user(user(VpnType.PREMIUM, "u", null), false);
        client.location(location("de.example.net"));
        client.connect();
        idle();
        assertEquals(Status.ERROR, client.status());
        assertEquals(ProfileError.MISSING_PASSWORD, ((ProfileError) client.error()).mask());
        assertTrue(levels.isEmpty());
    }

    @Test
    public void freeSessionWarnsOnceThenEndsWithConnectionError2() {
        connectFreeUserWithTimer();
        assertEquals(Status.CONNECTED, client.status());

        // At 3500 ms the 5000 ms session has not ended: one warning has been shown and the client
        // is still connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3500));
        assertEquals(1, warnings);
        assertEquals(Status.CONNECTED, client.status());

        // Another 2000 ms takes the clock to 5500 ms, past the session end. There is no second
        // warning, the status is ERROR with ConnectionError code 2, and the tunnel's last level is
        // not connected.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertEquals(1, warnings);
        assertEquals(Status.ERROR, client.status());
        assertEquals(2, ((ConnectionError) client.error()).code());
        assertEquals(VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED, levels.get(levels.size() - 1));
    }

    @Test
    public void anUpgradeWhileConnectedEndsTheFreeSessionCountdown() {
        connectFreeUserWithTimer();
        // Setting a premium user while a free session runs disconnects the client. After
        // reconnecting, 6000 ms passes with the client still connected, more than the 5000 ms
        // session, so the countdown did not carry over.
        client.user(user(VpnType.PREMIUM, "u", "p"), true);
        idle();
        assertEquals(Status.DISCONNECTED, client.status());

        client.connect();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
        assertEquals(Status.CONNECTED, client.status());
    }

    /**
     * Connects a free user whose timer is enabled, which starts the free-session countdown, and
     * idles once so the connection is up.
     */
    private void connectFreeUserWithTimer() {
        User user = user(VpnType.FREE, "u", "p");
        user.setTimerEnabled(true);
        client.user(user, true);
        client.location(location("de.example.net"));
        client.connect();
        idle();
    }

    /**
     * Checks the temporary profile the client built: its name, exactly one connection, the
     * location's DNS as server, and the expected port and transport.
     */
    private void assertConnection(String name, String port, boolean udp) {
        VpnProfile profile = ProfileManager.getTemporaryProfile();
        assertEquals(name, profile.mName);
        assertEquals(1, profile.mConnections.length);
        Connection connection = profile.mConnections[0];
        assertEquals("de.example.net", connection.mServerName);
        assertEquals(port, connection.mServerPort);
        assertEquals(udp, connection.mUseUdp);
    }

    /**
     * Runs only tasks already due. The timer tests use idleFor instead to move the clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static User user(VpnType type, String username, String password) {
        User user = new User();
        user.setType(type);
        user.setUsername(username);
        user.setPassword(password);
        return user;
    }

    private static Location location(String dns) {
        Location location = new Location();
        location.name("de");
        location.dns(dns);
        return location;
    }

    /**
     * Fixed ports of 591 for TCP and 1195 for UDP, and an empty Notification for status. Only the
     * warning call has an effect, adding to warnings.
     */
    private final class TestDelegate implements IClientUseCase.Delegate {
        @NonNull
        @Override
        public InputStreamReader openConfig() {
            // A new stream on each call, so the profile text can be read more than once.
            return new InputStreamReader(new ByteArrayInputStream(OVPN.getBytes()));
        }

        @NonNull
        @Override
        public String getTCPServerPort() {
            return "591";
        }

        @NonNull
        @Override
        public String getUDPServerPort() {
            return "1195";
        }

        @Override
        public void showFreeSessionWarningNotification(long millis) {
            warnings++;
        }

        @Override
        public void closeFreeSessionWarningNotification() {
        }

        @Override
        public void showMainView() {
        }

        @Override
        public Notification createVpnStatusNotification(String msg, String tickerText, long when, VpnStatus.ConnectionStatus status) {
            return new Notification();
        }
    }
}
