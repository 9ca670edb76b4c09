/*
 * View contract that declares one key constant, url, and no methods.
 */
package com.selrorex.app_type1.view;

import com.android.support.mvp.IView;

public interface IWhatIsMyIpView extends IView {

    String EXTRA_URL = "url";

}
