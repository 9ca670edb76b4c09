// Stands in for the OpenVPN engine (ics-openvpn's de.blinkt.openvpn.core.ProfileManager): the temporary profile.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

/**
 * Keeps the profile that is not stored with the others, the one the app builds and launches.
 */
public class ProfileManager {
    private static VpnProfile tmpprofile;

    public static void setTemporaryProfile(VpnProfile profile) {
        tmpprofile = profile;
    }

    public static VpnProfile getTemporaryProfile() {
        return tmpprofile;
    }
}
