/*
 * Holds the VPN connection preferences and the app version as plain mutable fields, read through
 * the ISettings getters and changed in place through the setters, which SettingsUseCase calls
 * before it notifies its observers.
 */
package com.selrorex.model.settings;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

public final class Settings implements ISettings {

    private boolean oneClickConnect;
    private boolean connectOnBoot;
    private VpnClientType vpnClientType;
    private Protocol protocol;
    private boolean splitTunneling;
    /**
     * The only field without a default in the one-argument constructor.
     */
    private String version;

    /**
     * One-click connect, connect-on-boot and split tunneling start off, the client type is
     * OPEN_VPN and the protocol is UDP; only the version must be supplied.
     */
    public Settings(String version) {
        this(false, false, VpnClientType.OPEN_VPN, Protocol.UDP, false, version);
    }

    /**
     * Stores each argument as given with no checks, so a null client type, protocol or version is
     * kept and later returned by its getter.
     */
    public Settings(boolean oneClickConnect,
                    boolean connectOnBoot,
                    VpnClientType vpnClientType,
                    Protocol protocol,
                    boolean splitTunneling,
                    String version) {
        this.oneClickConnect = oneClickConnect;
        this.connectOnBoot = connectOnBoot;
        this.vpnClientType = vpnClientType;
        this.protocol = protocol;
        this.splitTunneling = splitTunneling;
        this.version = version;
    }

    @Override
    public Protocol getProtocol() {
        return protocol;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public VpnClientType getVpnClientType() {
        return vpnClientType;
    }

    @Override
    public boolean isConnectOnBoot() {
        return connectOnBoot;
    }

    @Override
    public boolean isOneClickConnect() {
        return oneClickConnect;
    }

    @Override
    public boolean isSplitTunneling() {
        return splitTunneling;
    }

    public void setConnectOnBoot(boolean connectOnBoot) {
        this.connectOnBoot = connectOnBoot;
    }

    public void setOneClickConnect(boolean oneClickConnect) {
        this.oneClickConnect = oneClickConnect;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public void setSplitTunneling(boolean splitTunneling) {
        this.splitTunneling = splitTunneling;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setVpnClientType(VpnClientType vpnClientType) {
        this.vpnClientType = vpnClientType;
    }

}
