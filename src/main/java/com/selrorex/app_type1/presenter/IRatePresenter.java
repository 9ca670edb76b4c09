package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.IRateView;

/**
 * Interface presenter for Rate view.
 * Must implement this interface in any inheritor.
 */
public interface IRatePresenter extends IPresenter<IRateView> {

    /**
     * These handle the two choices offered by the rate view.
     */
    void rate();

    void later();

}
