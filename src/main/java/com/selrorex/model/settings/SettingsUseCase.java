/*
 * Owns the live settings object and keeps it, a persistent repository and the registered observers
 * in step. Each setter first updates the in-memory settings, then passes the value to the
 * repository only when the change came from the user (otherwise it passes null), then notifies
 * every observer with the updated settings and the new value. The hasUser methods ask the
 * repository whether it holds a user-chosen value.
 */
package com.selrorex.model.settings;

import android.support.annotation.NonNull;

import com.android.lib_vpn.Protocol;
import com.selrorex.model.client.VpnClientType;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SettingsUseCase implements ISettingsUseCase {

    private final Settings settings;
    private final ISettingsRepository repository;
    private final Set<Observer> observers;

    public SettingsUseCase(@NonNull Settings settings, @NonNull ISettingsRepository repository) {
        this.observers = new LinkedHashSet<>();
        // The argument is handed to the repository, and the object it returns is the one kept;
        // setters change that object and observers receive it, which may differ from the argument.
        this.settings = repository.getSettings(settings);
        this.repository = repository;
    }

    @NonNull
    @Override
    public ISettings getSettings() {
        return settings;
    }

    @Override
    public boolean hasUserConnectOnBoot() {
        return repository.hasConnectOnBoot();
    }

    @Override
    public boolean hasUserOneClickConnect() {
        return repository.hasOneClickConnect();
    }

    @Override
    public boolean hasUserProtocol() {
        return repository.hasProtocol();
    }

    @Override
    public boolean hasUserSplitTunneling() {
        return repository.hasSplitTunneling();
    }

    @Override
    public boolean hasUserVpnClientType() {
        return repository.hasVpnClientType();
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void setConnectOnBoot(boolean connectOnBoot, boolean userAction) {
        settings.setConnectOnBoot(connectOnBoot);
        // Example: setConnectOnBoot(true, false) turns the setting on in memory but passes null
        // rather than true to the repository, while userAction true passes true; every setter
        // below follows this pattern.
        repository.setConnectOnBoot(userAction ? connectOnBoot : null);
        // Observers run after both writes, in registration order, so the settings they receive
        // already hold the new value.
        for (Observer observer : observers) {
            observer.onConnectOnBootChanged(settings, connectOnBoot);
        }
    }

    @Override
    public void setOneClickConnect(boolean oneClickConnect, boolean userAction) {
        settings.setOneClickConnect(oneClickConnect);
        repository.setOneClickConnect(userAction ? oneClickConnect : null);
        for (Observer observer : observers) {
            observer.onOneClickConnectChanged(settings, oneClickConnect);
        }
    }

    @Override
    public void setProtocol(@NonNull Protocol protocol, boolean userAction) {
        settings.setProtocol(protocol);
        repository.setProtocol(userAction ? protocol : null);
        for (Observer observer : observers) {
            observer.onProtocolChanged(settings, protocol);
        }
    }

    @Override
    public void setSplitTunneling(boolean splitTunneling, boolean userAction) {
        settings.setSplitTunneling(splitTunneling);
        repository.setSplitTunneling(userAction ? splitTunneling : null);
        for (Observer observer : observers) {
            observer.onSplitTunnelingChanged(settings, splitTunneling);
        }
    }

    @Override
    public void setVpnClientType(@NonNull VpnClientType vpnClientType, boolean userAction) {
        settings.setVpnClientType(vpnClientType);
        repository.setVpnClientType(userAction ? vpnClientType : null);
        for (Observer observer : observers) {
            observer.onVpnClientTypeChanged(settings, vpnClientType);
        }
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

}
