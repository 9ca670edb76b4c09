package com.selrorex.app.di.component;

import com.selrorex.app.di.module.RateViewModule;
import com.selrorex.app.view.RateDialog;

import dagger.Component;

/**
 * Injects the rate dialog with a presenter from {@link RateViewModule}.
 */
@Component(dependencies = ApplicationComponent.class, modules = RateViewModule.class)
public interface RateViewComponent {
    void inject(RateDialog dialog);
}
