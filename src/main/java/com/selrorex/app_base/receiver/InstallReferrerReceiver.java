/*
 * Reads the referrer string from a received broadcast and passes it to the application's
 * onReferrer hook when the application implements IApplicationDelegate.
 */
package com.selrorex.app_base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.selrorex.app_base.IApplicationDelegate;

public final class InstallReferrerReceiver extends BroadcastReceiver {

    private static final String EXTRA_REFERRER = "referrer";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checking the type first keeps the cast from failing; otherwise the referrer is not read
        // at all.
        if (context.getApplicationContext() instanceof IApplicationDelegate) {
            String referrer = intent.getStringExtra(EXTRA_REFERRER);
            // Null or empty referrers are dropped, so onReferrer only sees non-empty text.
            if (!TextUtils.isEmpty(referrer)) {
                ((IApplicationDelegate) context.getApplicationContext()).onReferrer(referrer);
            }
        }
    }
}
