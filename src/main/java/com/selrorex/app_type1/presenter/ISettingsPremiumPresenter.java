package com.selrorex.app_type1.presenter;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_type1.view.ISettingsPremiumView;

/**
 * Interface presenter for SettingsPremium view.
 * Must implement this interface in any inheritor.
 */
public interface ISettingsPremiumPresenter extends ISettingsTypePresenter<ISettingsPremiumView> {

    /**
     * Only the premium settings expose the protocol choice. Free settings have just the shared
     * toggles.
     */
    void setProtocol(@NonNull Protocol protocol);

}
