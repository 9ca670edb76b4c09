/*
 * Drives the app's broadcast receivers through the app test base. A boot broadcast must start the
 * client only when connect-on-boot is set. An install-referrer broadcast naming another device
 * must raise that device's install count on the server, while an empty referrer leaves the count
 * unchanged.
 */
package com.selrorex.app_base.receiver;

import android.content.Intent;

import com.selrorex.app.view.AppTest;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_base.utils.ReferrerUtils;
import com.selrorex.stubs.HostApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ReceiversTest extends AppTest {

    @Test
    public void bootConnectsOnlyWithConnectOnBootSet() throws Exception {
        loaded();
        // Selects the second free location before the boot broadcasts are sent; the config must
        // hold at least two free locations or this index fails.
        app.getApplicationUseCase().location(app.getConfigUseCase().getConfig().getFreeLocations()[1]);
        app.getSettingsUseCase().setConnectOnBoot(false);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        idle();
        assertEquals(Status.DISCONNECTED, app.getClientUseCase().status());

        app.getSettingsUseCase().setConnectOnBoot(true);
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        HostApplication.idleUntil(() -> Status.CONNECTED == app.getClientUseCase().status());
    }

    @Test
    public void installReferrerOfAnotherDeviceCountsItsInstallAndAnEmptyOneIsIgnored() throws Exception {
        loaded();
        String other = "{\"app\":\"com.selrorex.app\",\"device_id\":\"other-device\"}";
        post("user", other);
        Intent referred = new Intent("com.android.vending.INSTALL_REFERRER");
        app.sendBroadcast(referred.putExtra("referrer", ReferrerUtils.encryptReferrer(CRYPT, "other-device")));
        // The count changes only after the broadcast has been handled, so the test polls the
        // server's timer for the other device until installs.current reaches 1.
        HostApplication.idleUntil(() -> 1 == post("timer", other).getAsJsonObject("installs").get("current").getAsInt());

        // The same Intent is reused; putExtra replaces the encrypted referrer with an empty one.
        app.sendBroadcast(referred.putExtra("referrer", ""));
        // An ignored referrer changes nothing the test could wait for, so a fixed sleep followed
        // by idle() gives its handling time before the count is checked again.
        Thread.sleep(200);
        idle();
        assertEquals(1, post("timer", other).getAsJsonObject("installs").get("current").getAsInt());
    }
}
