/*
 * Wraps SettingsPremiumViewModule's provides method as a Dagger Factory. The constructor captures
 * the module and two providers. get() asks each provider once, vpn state first and then settings,
 * hands both to the module, and returns the presenter after a null check.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_type1.presenter.ISettingsPremiumPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a settings presenter through the module on every get(); the component scopes it. The
 * presenter needs no config, so the config provider the component passes is not kept.
 */
public final class SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory implements Factory<ISettingsPremiumPresenter> {
  private final SettingsPremiumViewModule module;
  /**
   * Read once per get() call, before the settings provider.
   */
  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;
  private final Provider<ISettingsUseCase> settingsUseCaseProvider;

  public SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory(SettingsPremiumViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider) {
    this.module = module;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    this.settingsUseCaseProvider = settingsUseCaseProvider;
  }

  @Override
  public ISettingsPremiumPresenter get() {
    // Each call yields a new presenter because the module always constructs one. checkNotNull
    // would throw NullPointerException with the shown message on null, which the new expression
    // never produces. If the vpn state provider throws, the settings provider is never asked.
    return Preconditions.checkNotNull(
        module.provideSettingsPremiumPresenter(vpnStatePresenterProvider.get(), settingsUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ISettingsPremiumPresenter> create(SettingsPremiumViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider) {
    return new SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory(module, vpnStatePresenterProvider, settingsUseCaseProvider);
  }
}
