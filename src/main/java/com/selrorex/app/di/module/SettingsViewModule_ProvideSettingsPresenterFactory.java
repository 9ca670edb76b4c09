/*
 * Adapts SettingsViewModule's provides method to Dagger's Factory interface. The constructor
 * captures the module and four providers, one per method parameter. get() draws one value from
 * each, passes them to the module in the declared order, and returns the presenter after a null
 * check. create() accepts the same five arguments and forwards them to the constructor, so both
 * paths give an equivalent factory.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.ISettingsPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.IVpnTypePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a settings presenter through the module on every get(); the component scopes it.
 */
public final class SettingsViewModule_ProvideSettingsPresenterFactory implements Factory<ISettingsPresenter> {
  /**
   * The module is stateless, so it is held only as the receiver for the provides call.
   */
  private final SettingsViewModule module;
  /**
   * Each of the four providers is asked exactly once per get() call.
   */
  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;
  private final Provider<IVpnTypePresenter> vpnTypePresenterProvider;
  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;
  private final Provider<IEventUseCase> eventUseCaseProvider;

  public SettingsViewModule_ProvideSettingsPresenterFactory(SettingsViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IVpnTypePresenter> vpnTypePresenterProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventUseCase> eventUseCaseProvider) {
    this.module = module;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    this.vpnTypePresenterProvider = vpnTypePresenterProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
  }

  @Override
  public ISettingsPresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in this order: vpn state,
    // vpn type, analytics, event. A provider that throws stops the call before the later ones are
    // asked and before any presenter exists. The module always uses new, so each call returns a
    // distinct presenter and the null check passes.
    return Preconditions.checkNotNull(
        module.provideSettingsPresenter(vpnStatePresenterProvider.get(), vpnTypePresenterProvider.get(),
            analyticsUseCaseProvider.get(), eventUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same parameter order as the constructor; the arguments are passed through unchanged.
   */
  public static Factory<ISettingsPresenter> create(SettingsViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IVpnTypePresenter> vpnTypePresenterProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventUseCase> eventUseCaseProvider) {
    return new SettingsViewModule_ProvideSettingsPresenterFactory(module, vpnStatePresenterProvider,
        vpnTypePresenterProvider, analyticsUseCaseProvider, eventUseCaseProvider);
  }
}
