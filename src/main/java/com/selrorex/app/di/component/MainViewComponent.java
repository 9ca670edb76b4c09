package com.selrorex.app.di.component;

import com.selrorex.app.view.BaseMainActivity;

/**
 * Gives the main screen its presenter.
 */
public interface MainViewComponent {
    void inject(BaseMainActivity activity);
}
