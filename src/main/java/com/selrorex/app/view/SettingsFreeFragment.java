/*
 * Free settings screen: it gets its presenter from the host activity's application component and
 * gives the shared base that presenter and its layout, so the base handles the lifecycle and both
 * switches.
 */
package com.selrorex.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app.R;
import com.selrorex.app.di.component.DaggerSettingsFreeViewComponent;
import com.selrorex.app_type1.presenter.ISettingsFreePresenter;
import com.selrorex.app_type1.presenter.ISettingsTypePresenter;
import com.selrorex.app_type1.view.ISettingsFreeView;

/**
 * Free settings: one-click connect and connect on boot.
 */
public final class SettingsFreeFragment extends SettingsTypeFragment<ISettingsFreeView> implements ISettingsFreeView {
    protected ISettingsFreePresenter presenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Must come before super.onCreate, since the base onCreate calls presenter().create(); the
        // host activity must be a BaseActivity or the cast fails.
        DaggerSettingsFreeViewComponent.builder()
                .applicationComponent(((BaseActivity) getActivity()).getApplicationComponent())
                .build()
                .inject(this);
        super.onCreate(savedInstanceState);
    }

    @NonNull
    @Override
    protected ISettingsTypePresenter<ISettingsFreeView> presenter() {
        return presenter;
    }

    @Override
    protected int layout() {
        return R.layout.view_settings_free;
    }
}
