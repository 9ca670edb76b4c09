/*
 * Forwards any received broadcast to the application's onBoot hook when the application implements
 * IApplicationDelegate.
 */
package com.selrorex.app_base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.selrorex.app_base.IApplicationDelegate;

public final class BootReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // Other application classes are ignored, so the cast below cannot fail.
        if (context.getApplicationContext() instanceof IApplicationDelegate) {
            ((IApplicationDelegate) context.getApplicationContext()).onBoot();
        }
    }
}
