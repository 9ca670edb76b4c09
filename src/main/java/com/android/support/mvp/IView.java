package com.android.support.mvp;

/**
 * Marker for every view that a presenter drives.
 */
public interface IView {
}
