package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.app.view.SettingsFreeFragment;

import dagger.Component;

/**
 * Injects the SettingsFreeFragment with a presenter from {@link SettingsFreeViewModule}.
 */
@Component(dependencies = ApplicationComponent.class, modules = SettingsFreeViewModule.class)
public interface SettingsFreeViewComponent {
    void inject(SettingsFreeFragment settingsFreeFragment);
}
