// Stands in for the OpenVPN engine (ics-openvpn's de.blinkt.openvpn.core.Connection): one remote server.
package de.blinkt.openvpn.core;

/**
 * One remote of a profile: server name, port and transport (UDP unless TCP).
 */
public class Connection {
    public String mServerName;
    public String mServerPort = "1194";
    public boolean mUseUdp = true;
}
