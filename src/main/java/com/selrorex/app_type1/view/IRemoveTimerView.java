package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;

import com.android.support.mvp.IView;

/**
 * View that shows loading, then content from a URL, and can close.
 */
public interface IRemoveTimerView extends IView {

    void showContent(@NonNull String url, int width, int height);

    void showLoading();

    void close();

}
