package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.ISettingsView;

/**
 * Interface presenter for Settings view.
 * Must implement this interface in any inheritor.
 */
public interface ISettingsPresenter extends IPresenter<ISettingsView> {

}
