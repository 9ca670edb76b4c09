package com.selrorex.app_base.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.VpnService;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Asks Android's consent to run a VPN. Without a screen of its own, it only shows the system
 * dialog and answers the callback of prepare().
 */
public class VpnSupportActivity extends Activity {
    private static final int REQUEST_VPN = 1;

    @Nullable
    private static PrepareCallback callback;

    /**
     * Answers onVpnPrepared() at once when consent was given before; otherwise opens this activity
     * to ask for it.
     */
    public static void prepare(@NonNull Context context, @NonNull PrepareCallback callback) {
        if (VpnService.prepare(context) == null) {
            callback.onVpnPrepared();
        } else {
            VpnSupportActivity.callback = callback;
            context.startActivity(new Intent(context, VpnSupportActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity waits for the result of the dialog it already opened.
        if (savedInstanceState == null) {
            Intent intent = VpnService.prepare(this);
            if (intent == null) {
                onActivityResult(REQUEST_VPN, RESULT_OK, null);
            } else {
                startActivityForResult(intent, REQUEST_VPN);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (REQUEST_VPN == requestCode && callback != null) {
            if (RESULT_OK == resultCode) {
                callback.onVpnPrepared();
            } else {
                callback.onVpnInterrupted();
            }
            callback = null;
        }
        finish();
    }

    public interface PrepareCallback {
        void onVpnPrepared();

        void onVpnInterrupted();
    }
}
