package com.selrorex.app.di.component;

import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.app.view.LocationDialog;

import dagger.Component;

/**
 * Injects the location dialog with a presenter from {@link LocationViewModule}.
 */
@Component(dependencies = ApplicationComponent.class, modules = LocationViewModule.class)
public interface LocationViewComponent {
    void inject(LocationDialog dialog);
}
