package com.selrorex.app_type1.presenter;

import com.android.support.mvp.IPresenter;
import com.selrorex.app_type1.view.IVpnStateView;

/**
 * Interface presenter for VpnState view.
 * Must implement this interface in any inheritor.
 */
public interface IVpnStatePresenter extends IPresenter<IVpnStateView> {

}
