package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.IRemoveTimerView;

/**
 * Interface presenter for RemoveTimer view.
 * Must implement this interface in any inheritor.
 */
public interface IRemoveTimerPresenter extends IPresenter<IRemoveTimerView> {

    /**
     * This is the share action offered on the remove-timer view.
     */
    void share();

}
