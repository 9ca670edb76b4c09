/*
 * Attaches any number of views to one presenter without holding them strongly. Presenter hears
 * about a view only on its first attach, and on detach only while the view is still live. Each
 * view state is applied to every view that has not been collected.
 */
package com.android.support.mvp;

import android.support.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * @param <V> the type of the view
 * @see SinglePresenter
 * @see Presenter
 */

public abstract class MultiPresenter<V extends IView> extends Presenter<V> {

    /**
     * WeakHashMap holds the keys weakly and the values are weak references too, so the map never
     * keeps a view alive. containsKey and remove match views by equals and hashCode.
     */
    private final Map<V, WeakReference<V>> views = new WeakHashMap<>();

    @Override
    protected final void applyViewState(@NonNull IViewState<V> viewState) {
        Iterator<Map.Entry<V, WeakReference<V>>> iterator = views.entrySet().iterator();
        while (iterator.hasNext()) {
            V view = iterator.next().getValue().get();
            if (view != null) {
                viewState.apply(view);
            } else {
                // Drops entries whose view was already collected, so later passes skip them.
                iterator.remove();
            }
        }
    }

    @Override
    public final void attachView(@NonNull V view) {
        // A repeated attach of an equal view is ignored, so super sees each view once.
        if (!views.containsKey(view)) {
            views.put(view, new WeakReference<>(view));
            super.attachView(view);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        views.clear();
    }

    @Override
    public final void detachView(@NonNull V view) {
        WeakReference<V> existed = views.remove(view);
        // Super is told only if this view was attached and has not been collected.
        if (existed != null && existed.get() != null) {
            super.detachView(existed.get());
        }
    }

    @NonNull
    protected final Collection<V> getViews() {
        // Returns the map's live key set, not a copy, so it changes as views attach, detach or are
        // collected.
        return views.keySet();
    }
}
