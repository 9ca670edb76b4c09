// Stands in for the OpenVPN engine (ics-openvpn's de.blinkt.openvpn.core.VPNLaunchHelper): starts and stops the tunnel.
package de.blinkt.openvpn.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.selrorex.app.R;

import de.blinkt.openvpn.VpnProfile;

/**
 * Runs a plain tunnel stand-in (no real VPN) on the main looper: a launch reports START, WAIT,
 * AUTH, then CONNECTED (or AUTH_FAILED when the profile asks for credentials it lacks), and a stop
 * reports NOPROCESS, all through VpnStatus.
 */
public class VPNLaunchHelper {
    private static final Handler tunnel = new Handler(Looper.getMainLooper());

    /**
     * Starts the service that hosts the tunnel, as the engine does, and runs the tunnel stand-in on
     * the first connection of the profile.
     */
    public static void startOpenVpn(VpnProfile startprofile, Context context, Class<? extends Service> serviceClass) {
        context.startService(new Intent(context, serviceClass).setAction("de.blinkt.openvpn.START_SERVICE"));
        tunnel.removeCallbacksAndMessages(null);
        Connection connection = startprofile.mConnections[0];
        String server = connection.mServerName + " " + connection.mServerPort + " " + (connection.mUseUdp ? "udp" : "tcp");
        report("START", server, R.string.state_start, VpnStatus.ConnectionStatus.LEVEL_START);
        report("WAIT", server, R.string.state_wait, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_NO_SERVER_REPLY_YET);
        report("AUTH", server, R.string.state_auth, VpnStatus.ConnectionStatus.LEVEL_CONNECTING_SERVER_REPLIED);
        if (startprofile.mUserPass && (TextUtils.isEmpty(startprofile.mUsername) || TextUtils.isEmpty(startprofile.mPassword))) {
            report("AUTH_FAILED", server, R.string.state_auth_failed, VpnStatus.ConnectionStatus.LEVEL_AUTH_FAILED);
            report("NOPROCESS", server, R.string.state_noprocess, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
        } else {
            report("CONNECTED", server, R.string.state_connected, VpnStatus.ConnectionStatus.LEVEL_CONNECTED);
        }
    }

    /**
     * Drops the steps of a launch still pending and reports the tunnel down.
     */
    public static void stopOpenVpn() {
        tunnel.removeCallbacksAndMessages(null);
        report("NOPROCESS", "", R.string.state_noprocess, VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED);
    }

    private static void report(final String state, final String msg, final int resid, final VpnStatus.ConnectionStatus level) {
        tunnel.post(new Runnable() {
            @Override
            public void run() {
                VpnStatus.updateStateString(state, msg, resid, level);
            }
        });
    }
}
