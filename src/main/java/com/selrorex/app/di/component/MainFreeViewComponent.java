package com.selrorex.app.di.component;

import com.selrorex.app.view.MainFreeFragment;

/**
 * Gives the free main fragment its presenter.
 */
public interface MainFreeViewComponent {
    void inject(MainFreeFragment fragment);
}
