package com.android.support.mvp;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Keeps one view state per class and replays every kept state to a view that attaches.
 *
 * @param <V> the type of the view
 * @see SinglePresenter
 * @see MultiPresenter
 */
public abstract class Presenter<V extends IView> implements IPresenter<V> {

    private final Map<Class<?>, IViewState<V>> viewStates = new LinkedHashMap<>();

    @Override
    public void create() {
    }

    @Override
    public void attachView(@NonNull V view) {
        onViewAttached(view);
        for (IViewState<V> viewState : new ArrayList<>(viewStates.values())) {
            viewState.apply(view);
        }
    }

    @Override
    public void detachView(@NonNull V view) {
        onViewDetached(view);
    }

    @Override
    public void destroy() {
        viewStates.clear();
    }

    protected void onViewAttached(@NonNull V view) {
    }

    protected void onViewDetached(@NonNull V view) {
    }

    protected abstract void applyViewState(@NonNull IViewState<V> viewState);

    /**
     * Returns the kept state of this class, creating it through its (Presenter) constructor.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    protected final <VS extends IViewState> VS findOrCreate(@NonNull Class<VS> clazz) {
        IViewState<V> viewState = viewStates.get(clazz);
        if (viewState == null) {
            try {
                viewState = clazz.getConstructor(Presenter.class).newInstance(this);
            } catch (Exception e) {
                throw new IllegalArgumentException(clazz.getName(), e);
            }
            viewStates.put(clazz, viewState);
        }
        return (VS) viewState;
    }

    final void apply(@NonNull IViewState<V> viewState) {
        viewStates.put(viewState.getClass(), viewState);
        applyViewState(viewState);
    }
}
