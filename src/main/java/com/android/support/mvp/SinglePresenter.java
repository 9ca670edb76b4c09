/*
 * Holds at most one view through a weak reference. An attach while a live view is held is ignored,
 * and detach clears the view only when given an equal one.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * @param <V> the type of the view
 * @see MultiPresenter
 * @see Presenter
 */
public abstract class SinglePresenter<V extends IView> extends Presenter<V> {

    private WeakReference<V> view;

    @Override
    protected final void applyViewState(@NonNull IViewState<V> viewState) {
        V view = getView();
        if (view != null) {
            viewState.apply(view);
        }
    }

    @Override
    public final void attachView(@NonNull V view) {
        // A second view is ignored, even a different one, until the first is detached or
        // collected.
        if (getView() == null) {
            this.view = new WeakReference<>(view);
            super.attachView(view);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (view != null) {
            view.clear();
            view = null;
        }
    }

    @Override
    public final void detachView(@NonNull V view) {
        V attachedView = getView();
        // Detaching a different view, or detaching after collection, leaves the state unchanged
        // and never reaches super.
        if (attachedView != null && attachedView.equals(view)) {
            this.view.clear();
            this.view = null;
            super.detachView(view);
        }
    }

    @Nullable
    protected final V getView() {
        // Null when nothing was attached, after detach or destroy, or once the view was collected.
        return view != null ? view.get() : null;
    }
}
