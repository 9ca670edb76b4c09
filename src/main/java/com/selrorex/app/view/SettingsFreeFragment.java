package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerSettingsFreeViewComponent;
import com.selrorex.app_base.error.Error;
import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_type1.presenter.ISettingsFreePresenter;
import com.selrorex.app_type1.view.ISettingsFreeView;

/**
 * Free settings: one-click connect and connect on boot.
 */
public final class SettingsFreeFragment extends Fragment implements ISettingsFreeView, CompoundButton.OnCheckedChangeListener {
    protected ISettingsFreePresenter presenter;
    private CompoundButton swOneClickConnect;
    private CompoundButton swConnectOnBoot;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DaggerSettingsFreeViewComponent.builder()
                .applicationComponent(((BaseActivity) getActivity()).getApplicationComponent())
                .build()
                .inject(this);
        presenter.create();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.view_settings_free, container, false);
        swOneClickConnect = view.findViewById(R.id.sw_one_click_connect);
        swConnectOnBoot = view.findViewById(R.id.sw_connect_on_boot);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        presenter.attachView(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        presenter.detachView(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.destroy();
    }

    /**
     * The listeners are set after the stored values, so showing them stores nothing.
     */
    @Override
    public void onSettings(@NonNull ISettings settings) {
        swOneClickConnect.setChecked(settings.getOneClickConnect());
        swConnectOnBoot.setChecked(settings.getConnectOnBoot());
        swOneClickConnect.setOnCheckedChangeListener(this);
        swConnectOnBoot.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == swOneClickConnect) {
            presenter.setOneClickConnect(isChecked);
        } else {
            presenter.setConnectOnBoot(isChecked);
        }
    }

    /**
     * The VPN state does not change these settings; the activity shows it.
     */
    @Override
    public void onVpnConnected(boolean connected) {
    }

    @Override
    public void onVpnConnecting(@NonNull String status) {
    }

    @Override
    public void onVpnError(@NonNull Error error) {
    }
}
