package com.android.support.mvp;

import android.support.annotation.NonNull;

/**
 * A view state owned by a presenter. apply() keeps it in the presenter and pushes it to the
 * attached views.
 */
public abstract class ViewState<V extends IView> implements IViewState<V> {
    private final Presenter<V> presenter;

    public ViewState(@NonNull Presenter<V> presenter) {
        this.presenter = presenter;
    }

    public final void apply() {
        presenter.apply(this);
    }
}
