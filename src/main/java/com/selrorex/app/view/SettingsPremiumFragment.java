/*
 * Premium settings screen: the two shared switches from the base plus a UDP/TCP radio group. Its
 * presenter comes from the host activity's application component before the base onCreate uses it.
 * onSettings shows the stored protocol and then starts listening, and each later choice goes to
 * presenter.setProtocol.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerSettingsPremiumViewComponent;
import com.selrorex.app_base.model.ISettings;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_type1.presenter.ISettingsPremiumPresenter;
import com.selrorex.app_type1.presenter.ISettingsTypePresenter;
import com.selrorex.app_type1.view.ISettingsPremiumView;

/**
 * Premium settings: one-click connect, connect on boot and the protocol (UDP or TCP).
 */
public final class SettingsPremiumFragment extends SettingsTypeFragment<ISettingsPremiumView>
        implements ISettingsPremiumView, RadioGroup.OnCheckedChangeListener {
    protected ISettingsPremiumPresenter presenter;
    private RadioGroup rgProtocol;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must precede super.onCreate, which calls presenter().create() on this presenter;
        // getActivity() has to be a BaseActivity.
        DaggerSettingsPremiumViewComponent.builder()
                .applicationComponent(((BaseActivity) getActivity()).getApplicationComponent())
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    protected ISettingsTypePresenter<ISettingsPremiumView> presenter() {
        return presenter;
    }

    @Override
    protected int layout() {
        return R.layout.view_settings_premium;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The base inflates layout() and finds the switches; the radio group is looked up in that
        // same view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        rgProtocol = view.findViewById(R.id.rg_protocol);
        return view;
    }

    /**
     * The protocol's listener is set after the stored value, as the switches' are.
     */
    @Override
    public void onSettings(@NonNull ISettings settings) {
        super.onSettings(settings);
        // Any protocol other than TCP shows as UDP; e.g. a stored Protocol.TCP checks
        // rb_protocol_tcp.
        rgProtocol.check(Protocol.TCP == settings.getProtocol() ? R.id.rb_protocol_tcp : R.id.rb_protocol_udp);
        rgProtocol.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any id other than rb_protocol_tcp, including -1 when the group is cleared, is stored as
        // UDP.
        presenter.setProtocol(R.id.rb_protocol_tcp == checkedId ? Protocol.TCP : Protocol.UDP);
    }
}
