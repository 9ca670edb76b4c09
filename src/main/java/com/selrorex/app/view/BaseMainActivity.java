/*
 * Main screen that renders VPN state pushed by an injected IMainPresenter: it swaps the main
 * fragment by VPN type, recolors theme, status bar, toolbar and window for connected versus
 * disconnected, shows a connecting dialog while connecting, and routes openView requests to
 * dialogs or the settings activity. The presenter is created in onCreate, attached in
 * onPostResume, detached in onPause and destroyed in onDestroy. Dialogs are looked up by fixed
 * tags, so show and dismiss always target the same instance.
 */
package com.selrorex.app.view;

import android.app.ActivityManager;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.support.mvp.IView;
import com.android.support.mvp.IViewRouter;
import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerMainViewComponent;
import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.app_base.IApplicationDelegate;
import com.selrorex.app_type1.presenter.IMainPresenter;
import com.selrorex.app_type1.view.ILocationView;
import com.selrorex.app_type1.view.IMainView;
import com.selrorex.app_type1.view.IRateView;
import com.selrorex.app_type1.view.ISettingsView;
import com.selrorex.model.VpnType;

import javax.inject.Inject;

public abstract class BaseMainActivity extends BaseActivity implements IMainView, IViewRouter {
    private static final String TAG_DIALOG_RATE = "dialog_rate";
    private static final String TAG_DIALOG_CONNECTING = "dialog_connecting";
    private static final String TAG_DIALOG_LOCATION = "dialog_location";

    private static final String TAG_FRAGMENT_MAIN = "fragment_main";

    @Inject
    protected IMainPresenter presenter;

    @BindView(R.id.toolbar)
    protected Toolbar toolbar;
    @BindView(R.id.toolbar_title)
    protected TextView toolbarTitle;

    /**
     * Takes a color resource id, not a resolved color; on Lollipop and later it also sets the
     * recent-apps entry to the app name, launcher icon and that color resolved through
     * ContextCompat.
     */
    private void setToolbarColor(@ColorRes int color) {
        toolbar.setBackgroundResource(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTaskDescription(new ActivityManager.TaskDescription(getString(R.string.app_name),
                    BitmapFactory.decodeResource(getResources(), R.mipmap.ic_launcher),
                    ContextCompat.getColor(this, color)));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection must come before presenter.create(), since the presenter field is null until
        // inject fills it.
        DaggerMainViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .mainViewModule(new MainViewModule())
                .build()
                .inject(this);

        presenter.create();

        // Content is set before ButterKnife.bind so the toolbar views exist, and binding precedes
        // setSupportActionBar, which needs the bound toolbar.
        setContentView(R.layout.view_main);
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);

        if (null != getSupportActionBar()) {
            getSupportActionBar().setDisplayShowTitleEnabled(false);
        }

        // onAppLaunched fires only for ACTION_MAIN launches and only when the Application
        // implements IApplicationDelegate; other intents skip it.
        if (Intent.ACTION_MAIN.equals(getIntent().getAction())) {
            if (getApplication() instanceof IApplicationDelegate) {
                ((IApplicationDelegate) getApplication()).onAppLaunched();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The view stays attached only between onPostResume and onPause.
        presenter.detachView(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        presenter.attachView(this);
    }

    @Override
    public void onVpnTypeChanged(@NonNull VpnType type) {
        // Both branches use the same container and tag, so each replaces whichever main fragment
        // is there.
        if (VpnType.PREMIUM == type) {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainPremiumFragment.class);
        } else {
            replaceFragment(R.id.content, TAG_FRAGMENT_MAIN, MainFreeFragment.class);
        }
    }

    @Override
    public void onVpnConnected(boolean connected) {
        if (connected) {
            // Theme, status bar, toolbar, overflow icon and window background change together;
            // setOffLook repeats these five steps with the off resources.
            setTheme(R.style.Theme_FreeVpn_Main_On);

            setStatusBarColor(R.color.main_status_bar_on);
            setToolbarColor(R.color.main_toolbar_on);
            toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow_on));
            getWindow().setBackgroundDrawableResource(R.color.main_window_on);
        } else {
            setOffLook();
        }

        // DismissDialogs
        ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
    }

    /**
     * Each status update only makes sure the connecting dialog is up; the tag lookup keeps
     * repeated updates to a single dialog.
     */
    @Override
    public void onVpnConnecting(@NonNull String status) {
        // Show Connecting Dialog
        ConnectingDialog.show(getSupportFragmentManager(), TAG_DIALOG_CONNECTING, ConnectingDialog.class);
    }

    @Override
    public void onVpnError(@NonNull com.selrorex.app_base.error.Error error) {
        // Any error resets the screen to the disconnected look and closes the dialog.
        setOffLook();
        ConnectingDialog.dismiss(getSupportFragmentManager(), TAG_DIALOG_CONNECTING);
    }

    /**
     * Shared by the disconnected branch and by onVpnError, so both end in the same look.
     */
    private void setOffLook() {
        setTheme(R.style.Theme_FreeVpn_Main_Off);

        setStatusBarColor(R.color.main_status_bar_off);
        setToolbarColor(R.color.main_toolbar_off);
        toolbar.setOverflowIcon(ContextCompat.getDrawable(this, R.drawable.ic_overflow_off));
        getWindow().setBackgroundDrawableResource(R.color.main_window_off);
    }

    @Override
    public void openView(@NonNull Class<? extends IView> view, @Nullable Bundle args) {
        // Class identity is used, so only these exact interfaces match; any other type,
        // subinterfaces included, falls through to BaseActivity's openView.
        if (IRateView.class == view) {
            RateDialog.show(getSupportFragmentManager(), TAG_DIALOG_RATE, RateDialog.class);
        } else if (ILocationView.class == view) {
            LocationDialog.show(getSupportFragmentManager(), TAG_DIALOG_LOCATION, LocationDialog.class);
        } else if (ISettingsView.class == view) {
            Intent intent = new Intent(this, SettingsActivity.class);
            startActivity(intent);
        } else {
            super.openView(view, args);
        }
    }
}
