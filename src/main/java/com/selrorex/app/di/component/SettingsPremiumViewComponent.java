package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.app.view.SettingsPremiumFragment;

import dagger.Component;

/**
 * Injects the SettingsPremiumFragment with a presenter from {@link SettingsPremiumViewModule}.
 */
@Component(dependencies = ApplicationComponent.class, modules = SettingsPremiumViewModule.class)
public interface SettingsPremiumViewComponent {
    void inject(SettingsPremiumFragment settingsPremiumFragment);
}
