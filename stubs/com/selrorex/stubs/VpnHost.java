// Stands in for Android's part under Robolectric: binding FreeVpnService gives its real binder, as on a device.
package com.selrorex.stubs;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.selrorex.app_base.service.FreeVpnService;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowVpnService;

/**
 * Robolectric creates no service on bindService; install() creates FreeVpnService and makes
 * binding it (the intent ClientUseCase binds) give that service's binder. No one can answer
 * Android's VPN consent dialog here, so it counts as given, as Android does once the user agreed.
 */
public final class VpnHost {
    public static void install(Application app) {
        FreeVpnService service = Robolectric.buildService(FreeVpnService.class).create().get();
        Intent intent = new Intent(app, FreeVpnService.class).setAction("de.blinkt.openvpn.START_SERVICE");
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(app, FreeVpnService.class), service.onBind(intent));
        ShadowVpnService.setPrepareResult(null);
    }
}
