/*
 * Supplies the VPN client use case with platform pieces: the bundled raw config, fixed UDP and TCP
 * server ports given as strings, and notifications. Two kinds of notification are built: a
 * one-shot warning before a free session ends, shown and cancelled under the same fixed id, and an
 * ongoing status notification that is returned to the caller, not posted. Both notifications and
 * showMainView open MainActivity with NEW_TASK, which starting an activity from a non-activity
 * context needs, and CLEAR_TOP, which removes activities stacked above an existing MainActivity in
 * that task.
 */
package com.selrorex.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.support.v7.app.NotificationCompat;
import android.text.TextUtils;

import com.selrorex.app.view.MainActivity;
import com.selrorex.app_base.interactor.IClientUseCase;

import de.blinkt.openvpn.core.VpnStatus;

import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

final class ClientDelegate implements IClientUseCase.Delegate {

    /**
     * Kept for the object's lifetime and used for resources, system services and starting
     * activities.
     */
    private final Context context;

    ClientDelegate(@NonNull Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public InputStreamReader openConfig() {
        // The caller owns the returned reader and must close it; with no charset given, the raw
        // stream is decoded in the platform default charset.
        return new InputStreamReader(context.getResources().openRawResource(R.raw.free));
    }

    @NonNull
    @Override
    public String getUDPServerPort() {
        return "1195";
    }

    @NonNull
    @Override
    public String getTCPServerPort() {
        return "591";
    }

    @Override
    public void showFreeSessionWarningNotification(long leftTimeMillis) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // The time left is cut down to whole minutes, so 599000 ms (9 min 59 s) shows as 9, and
        // anything under a minute shows as 0.
        final String msg = context.getResources().getString(R.string.warning_free_session_ended,
                TimeUnit.MILLISECONDS.toMinutes(leftTimeMillis));
        builder.setSmallIcon(android.R.drawable.stat_sys_warning);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setContentTitle("Warning");
        builder.setContentText(msg);
        builder.setTicker(msg);
        builder.setAutoCancel(true);

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with the same target matches the PendingIntent made for the status
        // notification, and FLAG_UPDATE_CURRENT reuses that one instead of creating another.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Id 121 must match the one cancelled in closeFreeSessionWarningNotification; posting
        // again under it replaces the earlier warning rather than adding a second one.
        notificationManager.notify(121, builder.build());
    }

    @Override
    public void closeFreeSessionWarningNotification() {
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(121);
    }

    @Override
    public void showMainView() {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public Notification createVpnStatusNotification(String msg, String tickerText, long when, VpnStatus.ConnectionStatus status) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(msg);
        // Ongoing, so the user can't swipe it away; alert-once, so reposting under the same id
        // updates it without sounding again.
        builder.setOnlyAlertOnce(true);
        builder.setOngoing(true);
        builder.setSmallIcon(R.drawable.ic_notification);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        // A when of 0 keeps the builder's default timestamp, and a null or empty ticker is
        // skipped.
        if (when != 0) {
            builder.setWhen(when);
        }
        if (!TextUtils.isEmpty(tickerText)) {
            builder.setTicker(tickerText);
        }

        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);

        // Returned without being posted; the caller picks the id to post it under or the service
        // to attach it to.
        return builder.build();
    }
}
