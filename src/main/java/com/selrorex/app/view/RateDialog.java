package com.selrorex.app.view;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;

import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerRateViewComponent;
import com.selrorex.app_base.utils.ReferrerUtils;
import com.selrorex.app_type1.presenter.IRatePresenter;
import com.selrorex.app_type1.view.IRateView;

import java.util.Locale;

/**
 * Asks the user to rate the app: rate (opens the app's store page) or later. Both buttons close the dialog.
 */
public final class RateDialog extends BaseDialog implements DialogInterface.OnShowListener, IRateView {
    protected IRatePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerRateViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
        presenter.create();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog dialog = new AlertDialog.Builder(getContext())
                .setTitle(R.string.rate_title)
                .setMessage(R.string.rate_message)
                .setPositiveButton(R.string.rate_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.rate();
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(String.format(Locale.ENGLISH,
                                ReferrerUtils.FORMAT_GOOGLE_PLAY_APP_URL, getContext().getPackageName()))));
                    }
                })
                .setNegativeButton(R.string.rate_later, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        presenter.later();
                    }
                })
                .create();
        dialog.setOnShowListener(this);
        return dialog;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        presenter.attachView(this);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }
}
