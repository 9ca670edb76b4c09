package com.android.support.mvp;

import android.support.annotation.NonNull;

/**
 * One piece of screen state that can be replayed on any view.
 */
public interface IViewState<V extends IView> {
    void apply(@NonNull V view);
}
