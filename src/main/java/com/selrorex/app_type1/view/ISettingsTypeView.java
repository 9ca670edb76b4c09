/*
 * Settings-screen contract that receives VPN state callbacks and a non-null settings object.
 */
package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.ISettings;

public interface ISettingsTypeView extends IVpnStateView {

    void onSettings(@NonNull ISettings settings);
}
