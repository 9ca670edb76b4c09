/*
 * Checks the settings screen in its free and premium forms by building SettingsActivity under
 * Robolectric after AppTest's helpers have loaded the app. The free test flips two switches,
 * re-runs the application's onCreate and opens a new activity to show the values persist. The
 * premium test first has the server record a purchase for this device and refreshes the user until
 * it is premium. It then picks TCP and connects, showing that the next profile uses TCP.
 */
package com.selrorex.app.view;

import android.widget.CompoundButton;
import android.widget.RadioButton;

import com.selrorex.app.R;
import com.selrorex.app_base.model.Status;
import com.selrorex.model.VpnType;
import com.selrorex.stubs.HostApplication;

import de.blinkt.openvpn.core.Connection;
import de.blinkt.openvpn.core.ProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTest {
    /**
     * Replaced on each openSettings call, so button lookups read the latest activity.
     */
    private SettingsActivity settings;

    /**
     * Runs pending main-looper work and fragment transactions so the settings fragment is attached
     * and can be found by tag before the caller looks for it.
     */
    private void openSettings() {
        settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        idle();
        settings.getSupportFragmentManager().executePendingTransactions();
    }

    private CompoundButton button(int id) {
        return settings.findViewById(id);
    }

    @Test
    public void freeSettingsShowTheStoredValuesAndKeepSwitchesAcrossARestart() throws Exception {
        loaded();
        openSettings();
        // Free users get the free fragment, which has no protocol radio group.
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("fragment_settings") instanceof SettingsFreeFragment);
        assertNull(settings.findViewById(R.id.rg_protocol));
        // These stored values start with one-click connect off and connect on boot on.
        assertFalse(button(R.id.sw_one_click_connect).isChecked());
        assertTrue(button(R.id.sw_connect_on_boot).isChecked());

        button(R.id.sw_one_click_connect).performClick();
        button(R.id.sw_connect_on_boot).performClick();
        // Re-running onCreate and building a new activity means the checked states below must come
        // from storage, not from the old views.
        app.onCreate();
        openSettings();
        assertTrue(button(R.id.sw_one_click_connect).isChecked());
        assertFalse(button(R.id.sw_connect_on_boot).isChecked());
    }

    @Test
    public void premiumSettingsOfferTheProtocolAndTcpIsUsedByTheNextConnection() throws Exception {
        loaded();
        // The server records a purchase for this device. Asking for the user again picks it up,
        // and the test waits until the type becomes PREMIUM.
        post("subscribe/3", "{\"device_id\":\"" + deviceId() + "\",\"purchases\":[{\"is_purchased\":true}]}");
        app.getUserUseCase().user();
        HostApplication.idleUntil(() -> VpnType.PREMIUM == app.getUserUseCase().getUser().getType());
        openSettings();
        assertTrue(settings.getSupportFragmentManager().findFragmentByTag("fragment_settings") instanceof SettingsPremiumFragment);
        // UDP is the checked protocol before any choice.
        assertTrue(button(R.id.rb_protocol_udp).isChecked());

        ((RadioButton) button(R.id.rb_protocol_tcp)).performClick();
        // A full location is chosen before connecting so the connection has a server. The
        // profile's first connection must then use TCP on port 591.
        app.getApplicationUseCase().location(app.getConfigUseCase().getConfig().getFullLocations()[1]);
        app.getClientUseCase().connect();
        HostApplication.idleUntil(() -> Status.CONNECTED == app.getClientUseCase().status());
        Connection connection = ProfileManager.getTemporaryProfile().mConnections[0];
        assertFalse(connection.mUseUdp);
        assertEquals("591", connection.mServerPort);
    }
}
