/*
 * Exercises SinglePresenter and MultiPresenter through one ViewState subclass whose apply appends
 * its text to a view, so each assertion reads the exact sequence of texts a view received. show
 * goes through findOrCreate, which the tests expect to return the same state for a class each
 * time. Only that state's latest value is kept and replayed when a view attaches.
 */
package com.android.support.mvp;

import static org.junit.Assert.assertEquals;

import android.support.annotation.NonNull;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PresenterTest {

    static final class View implements IView {
        /**
         * Records texts in the order they are applied, so assertions check both what arrived and
         * how often.
         */
        final List<String> shown = new ArrayList<>();
    }

    public static final class TextState extends ViewState<View> {
        private String text;

        public TextState(@NonNull Presenter<View> presenter) {
            super(presenter);
        }

        /**
         * Returns this so show can chain the no-argument apply, which the tests rely on to push
         * the state to attached views through apply(View).
         */
        TextState setText(String text) {
            this.text = text;
            return this;
        }

        @Override
        public void apply(@NonNull View view) {
            view.shown.add(text);
        }
    }

    static final class Single extends SinglePresenter<View> {
        void show(String text) {
            findOrCreate(TextState.class).setText(text).apply();
        }
    }

    static final class Multi extends MultiPresenter<View> {
        void show(String text) {
            findOrCreate(TextState.class).setText(text).apply();
        }
    }

    @Test
    public void keptStateIsReplayedToAnAttachingViewAndDroppedOnDestroy() {
        Single presenter = new Single();
        // No view is attached yet, so both calls only update the kept state; the attach below
        // replays it once, with "b".
        presenter.show("a");
        presenter.show("b");
        View view = new View();
        presenter.attachView(view);
        assertEquals("one state per class, the latest value", Arrays.asList("b"), view.shown);
        presenter.show("c");
        assertEquals(Arrays.asList("b", "c"), view.shown);

        // After destroy the kept state is gone, so a view attached afterwards receives nothing.
        presenter.destroy();
        View next = new View();
        presenter.attachView(next);
        assertEquals(Arrays.asList(), next.shown);
    }

    @Test
    public void singlePresenterIgnoresASecondViewUntilTheFirstDetaches() {
        Single presenter = new Single();
        View first = new View();
        View second = new View();
        presenter.attachView(first);
        // A single presenter keeps the first view; this attach is ignored and the second view gets
        // no pushes.
        presenter.attachView(second);
        presenter.show("x");
        assertEquals(Arrays.asList("x"), first.shown);
        assertEquals(Arrays.asList(), second.shown);

        presenter.detachView(second);
        presenter.show("y");
        assertEquals("detaching another view does nothing", Arrays.asList("x", "y"), first.shown);

        presenter.detachView(first);
        presenter.attachView(second);
        assertEquals(Arrays.asList("y"), second.shown);
    }

    @Test
    public void multiPresenterPushesToEveryAttachedViewOnce() {
        Multi presenter = new Multi();
        View first = new View();
        View second = new View();
        presenter.attachView(first);
        // Attaching the same view twice leaves one entry, so it still receives "x" only once.
        presenter.attachView(first);
        presenter.attachView(second);
        presenter.show("x");
        assertEquals(Arrays.asList("x"), first.shown);
        assertEquals(Arrays.asList("x"), second.shown);

        presenter.detachView(first);
        presenter.show("y");
        assertEquals(Arrays.asList("x"), first.shown);
        assertEquals(Arrays.asList("x", "y"), second.shown);
    }
}
