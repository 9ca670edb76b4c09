/*
 * Base for the app's dialogs, with static helpers that show or dismiss a DialogFragment by its
 * FragmentManager tag, so repeated calls act on one instance rather than adding copies.
 */
package com.selrorex.app.view;

import android.support.annotation.NonNull;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatDialogFragment;

import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;

public abstract class BaseDialog extends AppCompatDialogFragment {
    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        return ((VpnApplication) getActivity().getApplication()).getApplicationComponent();
    }

    /**
     * Does nothing when the tag is unknown, names a non-dialog fragment, or the dialog is not
     * added.
     */
    public static void dismiss(@NonNull FragmentManager fm, @NonNull String tag) {
        Fragment f = fm.findFragmentByTag(tag);
        if (f instanceof DialogFragment) {
            DialogFragment df = (DialogFragment) f;

            if (df.isAdded()) {
                df.dismiss();
            }
        }
    }

    public static void show(@NonNull FragmentManager fm, @NonNull String tag, @NonNull Class<? extends DialogFragment> clazz) {
        // The cast assumes the tag is either unused or held by a DialogFragment.
        DialogFragment df = (DialogFragment) fm.findFragmentByTag(tag);

        if (df == null) {
            try {
                // Needs a public no-argument constructor; if creation fails, nothing is shown.
                df = clazz.newInstance();
            } catch (Exception ignore) {
                return;
            }
        }

        // Skipped when already added, so two calls with one tag leave one dialog.
        if (!df.isAdded()) {
            df.show(fm, tag);
        }
    }
}
