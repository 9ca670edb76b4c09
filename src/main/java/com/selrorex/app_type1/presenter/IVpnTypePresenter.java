package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.IVpnTypeView;

/**
 * Interface presenter for VpnType view.
 * Must implement this interface in any inheritor.
 */
public interface IVpnTypePresenter extends IPresenter<IVpnTypeView> {

}
