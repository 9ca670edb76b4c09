package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.ISettingsTypeView;

/**
 * Interface for presenters which have common logic for any type (free, premium and so on) of presentation SettingsType fragment.
 *
 * @param <V> interface of view for SettingsType fragment.
 */
public interface ISettingsTypePresenter<V extends ISettingsTypeView> extends IPresenter<V> {

    /**
     * These toggles are common to every settings variant, free and premium alike.
     */
    void setOneClickConnect(boolean oneClickConnect);

    void setConnectOnBoot(boolean connectOnBoot);

}
