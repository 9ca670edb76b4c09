package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.IMainView;

/**
 * Interface presenter for Main view.
 * Must implement this interface in any inheritor.
 */
public interface IMainPresenter extends IPresenter<IMainView> {

}
