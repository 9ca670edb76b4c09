/*
 * Part shared by both settings screens. It ties the presenter to the fragment lifecycle: created
 * and destroyed with the fragment, attached only while started. It shows the stored
 * one-click-connect and connect-on-boot values and sends each later toggle to the presenter.
 * Subclasses supply the presenter and layout, and must implement V because this instance is cast
 * to V when attaching.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.selrorex.app.R;
import com.selrorex.app_base.error.Error;
import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_type1.presenter.ISettingsTypePresenter;
import com.selrorex.app_type1.view.ISettingsTypeView;

/**
 * Shared part of the settings fragments: one-click connect and connect on boot. The presenter
 * comes from the subclass; it is created with the fragment, attached while started.
 */
public abstract class SettingsTypeFragment<V extends ISettingsTypeView> extends Fragment
        implements ISettingsTypeView, CompoundButton.OnCheckedChangeListener {
    /**
     * Set in onCreateView from the subclass layout, which must contain both ids; null before then.
     */
    private CompoundButton swOneClickConnect;
    private CompoundButton swConnectOnBoot;

    @NonNull
    protected abstract ISettingsTypePresenter<V> presenter();

    @LayoutRes
    protected abstract int layout();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // presenter() must already return the subclass's presenter here, or there is nothing to
        // create.
        presenter().create();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(layout(), container, false);
        swOneClickConnect = view.findViewById(R.id.sw_one_click_connect);
        swConnectOnBoot = view.findViewById(R.id.sw_connect_on_boot);
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStart() {
        super.onStart();
        // This unchecked cast holds only if the subclass implements V, as both settings fragments
        // do.
        presenter().attachView((V) this);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onStop() {
        super.onStop();
        presenter().detachView((V) this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter().destroy();
    }

    /**
     * The listeners are set after the stored values, so showing them stores nothing.
     */
    @Override
    public void onSettings(@NonNull ISettings settings) {
        // Relies on onCreateView having run; onStart, where the presenter is attached, follows
        // view creation in the fragment lifecycle.
        swOneClickConnect.setChecked(settings.getOneClickConnect());
        swConnectOnBoot.setChecked(settings.getConnectOnBoot());
        swOneClickConnect.setOnCheckedChangeListener(this);
        swConnectOnBoot.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only these two switches get this listener, so any other button is taken as
        // connect-on-boot.
        if (buttonView == swOneClickConnect) {
            presenter().setOneClickConnect(isChecked);
        } else {
            presenter().setConnectOnBoot(isChecked);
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
