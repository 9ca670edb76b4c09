// Stands in for the OpenVPN engine (ics-openvpn's de.blinkt.openvpn.VpnProfile): a parsed client profile.
package de.blinkt.openvpn;

import de.blinkt.openvpn.core.Connection;

/**
 * A client profile: its name, the server connections, and the credentials when the config asks
 * for auth-user-pass.
 */
public class VpnProfile {
    public String mName;
    public String mUsername;
    public String mPassword;
    public Connection[] mConnections;
    /**
     * True when the config has auth-user-pass, so the server asks for mUsername and mPassword.
     */
    public boolean mUserPass;
}
