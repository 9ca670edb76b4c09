package com.selrorex.app.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.android.support.mvp.IViewRouter;
import com.android.support.mvp.app.MvpDialogFragment;
import com.selrorex.app.R;
import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app_type1.presenter.IRemoveTimerPresenter;
import com.selrorex.app_type1.presenter.RemoveTimerPresenter;
import com.selrorex.app_type1.view.IRemoveTimerView;

/**
 * Removing the session timer by sharing: loading, then the share link, the installs made through
 * it and a share button. It closes when the timer is removed or the request fails.
 */
public final class RemoveTimerDialog extends MvpDialogFragment<IRemoveTimerPresenter> implements IRemoveTimerView {
    private View progress;
    private View content;
    private TextView tvLink;
    private TextView tvInstalls;

    @NonNull
    @Override
    public IRemoveTimerPresenter onCreatePresenter(@NonNull Context context) {
        ApplicationComponent component = ((VpnApplication) context.getApplicationContext()).getApplicationComponent();
        return new RemoveTimerPresenter<>((IViewRouter) context,
                component.getEventsUseCase(),
                component.getApplicationUseCase(),
                component.getUserUseCase());
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new AlertDialog.Builder(getContext())
                .setTitle(R.string.remove_timer_title)
                .setView(R.layout.view_remove_timer)
                .create();
    }

    /**
     * The layout's views exist once the dialog shows; they are looked up before the presenter is
     * attached.
     */
    @Override
    public void onShow(DialogInterface dialog) {
        AlertDialog view = (AlertDialog) dialog;
        progress = view.findViewById(R.id.pb_remove_timer);
        content = view.findViewById(R.id.layout_remove_timer_content);
        tvLink = view.findViewById(R.id.tv_remove_timer_link);
        tvInstalls = view.findViewById(R.id.tv_remove_timer_installs);
        view.findViewById(R.id.btn_remove_timer_share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPresenter().share();
            }
        });
        super.onShow(dialog);
    }

    @Override
    public void showContent(@NonNull String shareLink, int totalInstalls, int currentInstalls) {
        progress.setVisibility(View.GONE);
        content.setVisibility(View.VISIBLE);
        tvLink.setText(shareLink);
        tvInstalls.setText(getString(R.string.remove_timer_installs, currentInstalls, totalInstalls));
    }

    @Override
    public void showLoading() {
        progress.setVisibility(View.VISIBLE);
        content.setVisibility(View.GONE);
    }

    @Override
    public void close() {
        dismiss();
    }
}
