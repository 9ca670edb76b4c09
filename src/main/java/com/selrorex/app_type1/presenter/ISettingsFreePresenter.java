package com.selrorex.app_type1.presenter;

import com.selrorex.app_type1.view.ISettingsFreeView;

/**
 * Interface presenter for SettingsFree view.
 * Must implement this interface in any inheritor.
 */
public interface ISettingsFreePresenter extends ISettingsTypePresenter<ISettingsFreeView> {

}
