/*
 * Reads user settings: protocol, one-click connect, connect on boot and a version string, the
 * protocol and version marked non-null.
 */
package com.selrorex.app_base.model;

import android.support.annotation.NonNull;

public interface ISettings {
    @NonNull
    Protocol getProtocol();

    boolean getOneClickConnect();

    boolean getConnectOnBoot();

    @NonNull
    String getVersion();
}
