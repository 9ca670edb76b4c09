/*
 * Persists the one-click-connect, connect-on-boot and protocol choices in a private
 * SharedPreferences file named after the package, and rebuilds a Settings object from it, using
 * the caller's defaults for any key that was never written.
 */
package com.selrorex.app_base.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Settings;
import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;

/**
 * Default implementation of the {@link ISettingsRepository} interface used for read, write settings of the VPN
 * and boot actions.
 *
 * @see ISettingsRepository
 */
public final class SettingsRepository implements ISettingsRepository {

    /**
     * Keys in the preferences file; renaming one makes values already stored under the old key
     * unreachable, so that setting falls back to its default.
     */
    private static final String PROTOCOL = "setProtocol";
    private static final String ONE_CLICK_CONNECT = "one-click-connect";
    private static final String CONNECT_ON_BOOT = "connect-on-boot";

    @NonNull
    private final SharedPreferences preferences;

    public SettingsRepository(@NonNull Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_settings", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public Settings settings(@NonNull final ISettings defaultSettings) {
        final Settings result = new Settings();
        result.setOneClickConnect(preferences.getBoolean(ONE_CLICK_CONNECT, defaultSettings.getOneClickConnect()));
        result.setConnectOnBoot(preferences.getBoolean(CONNECT_ON_BOOT, defaultSettings.getConnectOnBoot()));
        // The protocol is stored as the enum constant's name, so Protocol.valueOf throws
        // IllegalArgumentException if the stored name matches no constant; a null read means the
        // key was never written.
        final String protocol = preferences.getString(PROTOCOL, null);
        if (protocol != null) {
            result.setProtocol(Protocol.valueOf(protocol));
        } else {
            result.setProtocol(defaultSettings.getProtocol());
        }
        // The version is never persisted and is always copied from the defaults.
        result.setVersion(defaultSettings.getVersion());
        return result;
    }

    @Override
    public void oneClickConnect(final boolean value) {
        // apply() updates the in-memory preferences at once and writes to disk asynchronously, so
        // a later settings() call already sees the new value.
        preferences.edit().putBoolean(ONE_CLICK_CONNECT, value).apply();
    }

    @Override
    public void connectOnBoot(final boolean value) {
        preferences.edit().putBoolean(CONNECT_ON_BOOT, value).apply();
    }

    @Override
    public void protocol(@NonNull final Protocol value) {
        // Stored by name() so that settings() can turn it back into the constant with
        // Protocol.valueOf.
        preferences.edit().putString(PROTOCOL, value.name()).apply();
    }

}
