package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.IMainTypeView;

/**
 * Interface for presenters which have common logic for any type (free, premium and so on) of presentation MainType activity.
 *
 * @param <V> interface of view for MainType activity.
 */
public interface IMainTypePresenter<V extends IMainTypeView> extends IPresenter<V> {

    /**
     * These are main-screen actions shared by the free and premium variants.
     */
    void connect();

    void disconnect();

    void encourageUs();

    void whatIsMyIp();

    void share();

}
