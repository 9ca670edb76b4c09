/*
 * Marker view contract that adds no methods to IView.
 */
package com.selrorex.app_type1.view;

import com.android.support.mvp.IView;

public interface IShareView extends IView {
}
