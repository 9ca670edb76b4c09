/*
 * Reads and changes the one-click-connect, connect-on-boot and protocol settings, and tells
 * observers about each change.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;

public interface ISettingsUseCase {
    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    @NonNull
    ISettings getSettings();

    void setOneClickConnect(boolean oneClickConnect);

    void setConnectOnBoot(boolean connectOnBoot);

    void setProtocol(@NonNull Protocol protocol);

    interface Observer {
        void onOneClickConnectChanged(boolean oneClickConnect);

        void onConnectOnBootChanged(boolean connectOnBoot);

        void onProtocolChanged(@NonNull Protocol protocol);
    }
}
