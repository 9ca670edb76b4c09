package com.android.support.mvp;

import android.support.annotation.NonNull;

/**
 * @param <V> the type of the view
 */
public interface IPresenter<V extends IView> {
    void create();

    void attachView(@NonNull V view);

    void detachView(@NonNull V view);

    void destroy();
}
