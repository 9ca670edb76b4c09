/*
 * Mutable record of connection settings: two flags that start false, a protocol and a version
 * string. Getters return the fields as stored, with no defaults.
 */
package com.selrorex.app_base.data;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;

public final class Settings implements ISettings {
    private boolean oneClickConnect;
    private boolean connectOnBoot;
    private Protocol protocol;
    private String version;

    @Override
    public boolean getOneClickConnect() {
        return oneClickConnect;
    }

    @Override
    public boolean getConnectOnBoot() {
        return connectOnBoot;
    }

    @NonNull
    @Override
    public Protocol getProtocol() {
        // Null on a fresh instance despite @NonNull; setProtocol must run before this is read.
        return protocol;
    }

    @NonNull
    @Override
    public String getVersion() {
        // Likewise null until setVersion has been called.
        return version;
    }

    public void setOneClickConnect(boolean oneClickConnect) {
        this.oneClickConnect = oneClickConnect;
    }

    public void setConnectOnBoot(boolean connectOnBoot) {
        this.connectOnBoot = connectOnBoot;
    }

    public void setProtocol(@NonNull Protocol protocol) {
        this.protocol = protocol;
    }

    public void setVersion(@NonNull String version) {
        this.version = version;
    }
}
