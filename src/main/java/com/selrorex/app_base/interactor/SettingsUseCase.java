/*
 * Keeps an in-memory Settings loaded from the repository. Each setter updates that object, writes
 * the value through the repository and then notifies observers in registration order, so
 * getSettings reflects a change before observers hear of it.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Settings;
import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_base.repository.ISettingsRepository;

import java.util.LinkedHashSet;
import java.util.Set;

public final class SettingsUseCase implements ISettingsUseCase {
    private final ISettingsRepository repository;
    private final Set<Observer> observers = new LinkedHashSet<>();
    private final Settings settings;

    public SettingsUseCase(@NonNull ISettings defaultSettings, @NonNull ISettingsRepository repository) {
        // The repository returns the stored settings, using the given defaults where appropriate;
        // this object is then updated in place and returned by getSettings.
        this.settings = repository.settings(defaultSettings);
        this.repository = repository;
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public ISettings getSettings() {
        return settings;
    }

    @Override
    public void setOneClickConnect(boolean oneClickConnect) {
        // Observers are notified on every call, even when the value is unchanged.
        settings.setOneClickConnect(oneClickConnect);
        repository.oneClickConnect(oneClickConnect);
        for (Observer observer : observers) {
            observer.onOneClickConnectChanged(oneClickConnect);
        }
    }

    @Override
    public void setConnectOnBoot(boolean connectOnBoot) {
        settings.setConnectOnBoot(connectOnBoot);
        repository.connectOnBoot(connectOnBoot);
        for (Observer observer : observers) {
            observer.onConnectOnBootChanged(connectOnBoot);
        }
    }

    @Override
    public void setProtocol(@NonNull Protocol protocol) {
        settings.setProtocol(protocol);
        repository.protocol(protocol);
        for (Observer observer : observers) {
            observer.onProtocolChanged(protocol);
        }
    }
}
