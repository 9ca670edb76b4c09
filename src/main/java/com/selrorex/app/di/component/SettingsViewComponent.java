package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsViewModule;
import com.selrorex.app.view.SettingsActivity;

import dagger.Component;

/**
 * Injects the SettingsActivity with a presenter from {@link SettingsViewModule}.
 */
@Component(dependencies = ApplicationComponent.class, modules = SettingsViewModule.class)
public interface SettingsViewComponent {
    void inject(SettingsActivity settingsActivity);
}
