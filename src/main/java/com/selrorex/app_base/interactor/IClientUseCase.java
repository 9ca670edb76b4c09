/*
 * Contract for the VPN client. Setters take config, user, location and protocol, and connect and
 * disconnect drive the session. status and error expose the current state, and observers are told
 * about connecting messages, connected changes and errors. The free-session timer is controlled
 * here and reported to TimerListeners, and the Delegate supplies the config file, server ports and
 * UI actions.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.error.Error;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_base.service.FreeVpnService;
import com.selrorex.model.user.IUser;

import java.io.InputStreamReader;

public interface IClientUseCase {
    void config(@NonNull IConfig config);

    /**
     * The flag tells the client that the user's type changed.
     */
    void user(@NonNull IUser user, boolean changedType);

    void location(@Nullable ILocation location);

    void protocol(@NonNull Protocol protocol);

    void register(@NonNull Observer observer);

    void unregister(@NonNull Observer observer);

    void connect();

    void disconnect();

    @NonNull
    Status status();

    @Nullable
    Error error();

    void addTimerListener(@NonNull TimerListener listener);

    void removeTimerListener(@NonNull TimerListener listener);

    void enableTimer(boolean enable);

    void renewTimer();

    /**
     * Remaining countdown time in milliseconds.
     */
    long timerLeftTimeMillis();

    interface Observer {
        void onClientConnecting(@NonNull String message);

        void onClientConnected(boolean connected);

        void onClientError(@NonNull Error error);
    }

    interface TimerListener {
        void onTimerTick(long millisUntilFinished);
    }

    /**
     * Adds the OpenVPN config file, the TCP and UDP server ports as strings, and the free-session
     * notification and main-view actions to the service delegate.
     */
    interface Delegate extends FreeVpnService.Delegate {
        @NonNull
        InputStreamReader openConfig();

        @NonNull
        String getTCPServerPort();

        @NonNull
        String getUDPServerPort();

        void showFreeSessionWarningNotification(long millis);

        void closeFreeSessionWarningNotification();

        void showMainView();
    }
}
