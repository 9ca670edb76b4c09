package com.selrorex.app.di.component;

import com.selrorex.app.view.MainPremiumFragment;

/**
 * Gives the premium main fragment its presenter.
 */
public interface MainPremiumViewComponent {
    void inject(MainPremiumFragment fragment);
}
