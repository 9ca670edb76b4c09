package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerSettingsViewComponent;
import com.selrorex.app_base.error.Error;
import com.selrorex.app_type1.presenter.ISettingsPresenter;
import com.selrorex.app_type1.view.ISettingsView;
import com.selrorex.model.VpnType;

/**
 * Settings screen: its bar takes the colour of the VPN state, and its container holds the free or
 * the premium settings by VPN type.
 */
public final class SettingsActivity extends BaseActivity implements ISettingsView {
    private static final String TAG_FRAGMENT_SETTINGS = "fragment_settings";
    protected ISettingsPresenter presenter;
    private Toolbar toolbar;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_settings);
        toolbar = findViewById(R.id.toolbar_settings);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        setTitle(R.string.settings_title);
        DaggerSettingsViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .build()
                .inject(this);
        presenter.create();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter.detachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onVpnConnected(boolean connected) {
        setStateColor(connected ? R.color.settings_vpn_on : R.color.settings_vpn_off);
    }

    @Override
    public void onVpnConnecting(@NonNull String status) {
        setStateColor(R.color.settings_vpn_off);
    }

    @Override
    public void onVpnError(@NonNull Error error) {
        setStateColor(R.color.settings_vpn_off);
    }

    @Override
    public void onVpnTypeChanged(@NonNull VpnType type) {
        replaceFragment(R.id.layout_settings_container, TAG_FRAGMENT_SETTINGS,
                VpnType.PREMIUM == type ? SettingsPremiumFragment.class : SettingsFreeFragment.class);
    }

    private void setStateColor(int color) {
        toolbar.setBackgroundResource(color);
        setStatusBarColor(color);
    }
}
