package com.selrorex.app.view;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.selrorex.app.R;

/**
 * Shown while the VPN connects; BaseMainActivity shows and dismisses it by tag.
 */
public final class ConnectingDialog extends BaseDialog {
    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getContext());
        dialog.setIndeterminate(true);
        dialog.setMessage(getString(R.string.connecting));
        return dialog;
    }
}
