package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Settings;
import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;

/**
 * Stores the VPN settings; settings() fills what was never stored from the defaults.
 */
public interface ISettingsRepository {
    @NonNull
    Settings settings(@NonNull ISettings defaultSettings);

    void oneClickConnect(boolean value);

    void connectOnBoot(boolean value);

    void protocol(@NonNull Protocol value);
}
