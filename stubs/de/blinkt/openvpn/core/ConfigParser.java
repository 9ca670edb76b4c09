// Stands in for the OpenVPN engine (ics-openvpn's de.blinkt.openvpn.core.ConfigParser): reads .ovpn text.
package de.blinkt.openvpn.core;

import de.blinkt.openvpn.VpnProfile;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Parses the directives of an .ovpn file (one a line, # or ; comments, inline &lt;tag&gt; blocks)
 * and converts those a client profile needs: dev, proto, port, remote and auth-user-pass.
 */
public class ConfigParser {
    private final Map<String, List<List<String>>> options = new HashMap<>();

    public static class ConfigParseError extends Exception {
        public ConfigParseError(String msg) {
            super(msg);
        }
    }

    public void parseConfig(Reader reader) throws IOException, ConfigParseError {
        BufferedReader br = new BufferedReader(reader);
        String line;
        while ((line = br.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#") || line.startsWith(";")) {
                continue;
            }
            List<String> args;
            if (line.startsWith("<") && line.endsWith(">") && !line.startsWith("</")) {
                // An inline block, such as <ca>, holds its lines up to the closing tag.
                String tag = line.substring(1, line.length() - 1);
                String end = "</" + tag + ">";
                StringBuilder content = new StringBuilder();
                for (line = br.readLine(); line != null && !line.trim().equals(end); line = br.readLine()) {
                    content.append(line.trim()).append('\n');
                }
                if (line == null) {
                    throw new ConfigParseError("Missing " + end);
                }
                args = Arrays.asList(tag, content.toString());
            } else {
                // Splits only on whitespace, so a quoted argument containing spaces becomes
                // several words. ics-openvpn's parser keeps quoted arguments whole.
                args = Arrays.asList(line.split("\\s+"));
            }
            String name = args.get(0);
            if (!options.containsKey(name)) {
                options.put(name, new ArrayList<List<String>>());
            }
            options.get(name).add(args);
        }
    }

    public VpnProfile convertProfile() throws ConfigParseError {
        List<String> dev = last("dev");
        if (dev != null && (dev.size() < 2 || !dev.get(1).startsWith("tun"))) {
            throw new ConfigParseError("Only tun devices are supported");
        }
        List<String> proto = last("proto");
        boolean useUdp = proto == null || isUdp(proto, 1);
        List<String> port = last("port");
        String serverPort = port == null ? "1194" : port(port, 1);

        List<List<String>> remotes = options.get("remote");
        if (remotes == null) {
            throw new ConfigParseError("No remote given");
        }
        VpnProfile profile = new VpnProfile();
        profile.mConnections = new Connection[remotes.size()];
        for (int i = 0; i < remotes.size(); i++) {
            List<String> remote = remotes.get(i);
            if (remote.size() < 2 || remote.size() > 4) {
                throw new ConfigParseError("remote takes a host, a port and a protocol: " + remote);
            }
            Connection connection = new Connection();
            connection.mServerName = remote.get(1);
            connection.mServerPort = remote.size() > 2 ? port(remote, 2) : serverPort;
            connection.mUseUdp = remote.size() > 3 ? isUdp(remote, 3) : useUdp;
            profile.mConnections[i] = connection;
        }
        // Inline blocks such as ca, cert or key, and any connection block, are stored in options
        // but never reach the profile. ics-openvpn's convertProfile copies them into the
        // VpnProfile.
        profile.mUserPass = options.containsKey("auth-user-pass");
        return profile;
    }

    private List<String> last(String name) {
        List<List<String>> values = options.get(name);
        return values == null ? null : values.get(values.size() - 1);
    }

    private static boolean isUdp(List<String> args, int index) throws ConfigParseError {
        String proto = index < args.size() ? args.get(index) : "";
        if (proto.equals("udp")) {
            return true;
        } else if (proto.equals("tcp") || proto.equals("tcp-client")) {
            return false;
        }
        throw new ConfigParseError("Unsupported protocol: " + args);
    }

    private static String port(List<String> args, int index) throws ConfigParseError {
        String port = index < args.size() ? args.get(index) : "";
        if (!port.matches("\\d{1,5}") || Integer.parseInt(port) > 65535) {
            throw new ConfigParseError("Invalid port: " + args);
        }
        return port;
    }
}
