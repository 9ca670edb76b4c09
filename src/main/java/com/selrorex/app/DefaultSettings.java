/*
 * Built-in user settings: one-click connect off, connect on boot on, UDP as the protocol, and a
 * version string that joins a name part and a build number.
 */
package com.selrorex.app;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;

import java.util.Locale;

final class DefaultSettings implements ISettings {

    private static final String FORMAT_VERSION = "%s-%d";

    @Override
    public boolean getOneClickConnect() {
        return false;
    }

    @Override
    public boolean getConnectOnBoot() {
        return true;
    }

    @NonNull
    @Override
    public Protocol getProtocol() {
        return Protocol.UDP;
    }

    @NonNull
    @Override
    public String getVersion() {
        // Gives "1.3-12"; Locale.ENGLISH keeps the number in ASCII digits whatever the device
        // locale is.
        return String.format(Locale.ENGLISH, FORMAT_VERSION, "1.3", 12);
    }
}
