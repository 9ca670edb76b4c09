/*
 * Ties a presenter's lifecycle to a dialog fragment. The presenter is built in onAttach, created
 * in onCreate, destroyed in onDestroy and dropped in onDetach. The fragment attaches itself as the
 * view only once its dialog is shown, attaches again in onStart if the dialog was already showing,
 * and detaches in onStop.
 */
package com.android.support.mvp.app;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatDialogFragment;

import com.android.support.mvp.IPresenter;
import com.android.support.mvp.IView;

/**
 * @param <P> type of presenter
 * @see AppCompatDialogFragment
 */
public abstract class MvpDialogFragment<P extends IPresenter> extends AppCompatDialogFragment implements IView,
        DialogInterface.OnShowListener {

    /**
     * Set only between onAttach and onDetach; outside that window getPresenter returns null.
     */
    private P presenter;
    /**
     * True from the dialog's show until its dismissal. It lets onStart tell a restart of a visible
     * dialog from the first start, whose attach waits for onShow.
     */
    private boolean show = false;

    @NonNull
    protected final P getPresenter() {
        return presenter;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        presenter = onCreatePresenter(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already built the presenter.
        presenter.create();
    }

    @NonNull
    public abstract P onCreatePresenter(@NonNull Context context);

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        presenter = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        show = false;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        presenter.attachView(this);
        show = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (show) {
            // On the first start the flag is still false, so this call is skipped and onShow does
            // the attach.
            presenter.attachView(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView(this);
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        super.setupDialog(dialog, style);
        // Registers this fragment as the show listener so onShow runs and performs the first
        // attach.
        dialog.setOnShowListener(this);
    }
}
