package com.selrorex.app.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.VpnApplication;
import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app_type1.view.IPremiumAccountView;
import com.selrorex.app_type1.view.IRemoveTimerView;
import com.selrorex.app_type1.view.IShareView;
import com.selrorex.app_type1.view.IWhatIsMyIpView;

/**
 * Base of the app's activities: the application component, the status bar colour, fragment
 * replacement and the views that every screen can open.
 */
public abstract class BaseActivity extends AppCompatActivity implements IViewRouter {
    private static final String TAG_DIALOG_PREMIUM_ACCOUNT = "dialog_premium_account";
    private static final String TAG_DIALOG_REMOVE_TIMER = "dialog_remove_timer";

    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        return ((VpnApplication) getApplication()).getApplicationComponent();
    }

    protected final void setStatusBarColor(@ColorRes int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, color));
        }
    }

    /**
     * Puts a new fragment of the class into the container, unless one of that class is there
     * under the tag already.
     */
    protected final void replaceFragment(@IdRes int containerId, @NonNull String tag, @NonNull Class<? extends Fragment> clazz) {
        Fragment current = getSupportFragmentManager().findFragmentByTag(tag);
        if (current == null || current.getClass() != clazz) {
            getSupportFragmentManager().beginTransaction()
                    .replace(containerId, Fragment.instantiate(this, clazz.getName()), tag)
                    .commitAllowingStateLoss();
        }
    }

    @Override
    public void openView(@NonNull Class<? extends IView> view, @Nullable Bundle args) {
        if (IPremiumAccountView.class == view) {
            BaseDialog.show(getSupportFragmentManager(), TAG_DIALOG_PREMIUM_ACCOUNT, PremiumAccountDialog.class);
        } else if (IRemoveTimerView.class == view) {
            BaseDialog.show(getSupportFragmentManager(), TAG_DIALOG_REMOVE_TIMER, RemoveTimerDialog.class);
        } else if (IShareView.class == view) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, getApplicationComponent().getApplicationUseCase().getShareLink());
            startActivity(Intent.createChooser(intent, getString(R.string.share)));
        } else if (IWhatIsMyIpView.class == view && args != null) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(args.getString(IWhatIsMyIpView.EXTRA_URL))));
        }
    }
}
