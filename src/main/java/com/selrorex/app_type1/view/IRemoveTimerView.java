package com.selrorex.app_type1.view;

import android.support.annotation.NonNull;

import com.android.support.mvp.IView;

/**
 * View that shows loading, then the share link with the installs made through it, and can close.
 */
public interface IRemoveTimerView extends IView {

    void showContent(@NonNull String shareLink, int totalInstalls, int currentInstalls);

    void showLoading();

    void close();

}
