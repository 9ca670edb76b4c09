/*
 * Hosts the OpenVPN tunnel as a bound service and listens to the engine's state while it exists.
 * Each state update either clears the status notification and stops the service, or asks the
 * delegate for a fresh notification. A client binds to set that delegate through FreeVpnBinder.
 * Updates that arrive before a delegate is set show no notification. The binder can also stop the
 * engine, and the resulting not-connected state is what stops the service.
 */
package com.selrorex.app_base.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import de.blinkt.openvpn.core.VPNLaunchHelper;
import de.blinkt.openvpn.core.VpnStatus;

/**
 * Hosts the tunnel of the OpenVPN engine. While the tunnel is up it shows the status notification
 * the delegate builds, and removes it once the tunnel is down.
 */
public class FreeVpnService extends Service implements VpnStatus.StateListener {
    /**
     * A fixed id makes each notify replace the previous status notification and lets cancel remove
     * it.
     */
    private static final int NOTIFICATION_ID = 120;

    private final FreeVpnBinder binder = new FreeVpnBinder();
    @Nullable
    private Delegate delegate;

    @Override
    public void onCreate() {
        super.onCreate();
        // VpnStatus keeps its listeners itself. Removing this one in onDestroy keeps a destroyed
        // service from receiving updates.
        VpnStatus.addStateListener(this);
    }

    @Override
    public void onDestroy() {
        VpnStatus.removeStateListener(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void updateState(String state, String logmessage, int localizedResId, VpnStatus.ConnectionStatus level) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // The not-connected state clears the notification and stops the service whether or not a
        // delegate has been set.
        if (VpnStatus.ConnectionStatus.LEVEL_NOTCONNECTED == level) {
            notificationManager.cancel(NOTIFICATION_ID);
            stopSelf();
        } else if (delegate != null) {
            // The message joins the localized state and the log text. For example, ticker
            // "Connecting" with log "auth" gives "Connecting: auth", and an empty log gives just
            // the ticker.
            String ticker = getString(localizedResId);
            String msg = TextUtils.isEmpty(logmessage) ? ticker : ticker + ": " + logmessage;
            // The same id replaces the shown notification, and the current time becomes its
            // timestamp.
            notificationManager.notify(NOTIFICATION_ID,
                    delegate.createVpnStatusNotification(msg, ticker, System.currentTimeMillis(), level));
        }
    }

    /**
     * Builds the VPN status notification.
     */
    public interface Delegate {
        Notification createVpnStatusNotification(String msg, String tickerText, long when, VpnStatus.ConnectionStatus status);
    }

    /**
     * What binding the service gives: set the notification delegate, stop the tunnel.
     */
    public final class FreeVpnBinder extends Binder {
        public void delegate(@NonNull Delegate delegate) {
            // Writes the outer service's field and replaces any earlier delegate. No method clears
            // it while the service lives.
            FreeVpnService.this.delegate = delegate;
        }

        public void disconnect() {
            // Stops the engine only. The service stops itself later, when updateState receives
            // LEVEL_NOTCONNECTED.
            VPNLaunchHelper.stopOpenVpn();
        }
    }
}
