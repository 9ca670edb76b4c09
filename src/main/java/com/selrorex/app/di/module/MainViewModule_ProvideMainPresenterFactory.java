/*
 * Adapts MainViewModule's provides method to Dagger's Factory interface. The constructor captures
 * the module and four providers, one per method parameter. get() draws one value from each, passes
 * them to the module in the declared order, and returns the presenter after a null check. create()
 * takes the same five arguments and forwards them to the constructor.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.IMainPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.IVpnTypePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls MainViewModule.provideMainPresenter with what the providers give.
 */
public final class MainViewModule_ProvideMainPresenterFactory implements Factory<IMainPresenter> {
  /**
   * The module has no fields, so it is kept only as the receiver for the provides call.
   */
  private final MainViewModule module;
  /**
   * Read once per get() call, in declaration order together with the three providers below.
   */
  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;
  private final Provider<IVpnTypePresenter> vpnTypePresenterProvider;
  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;
  private final Provider<IEventUseCase> eventUseCaseProvider;

  public MainViewModule_ProvideMainPresenterFactory(MainViewModule module,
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
  public IMainPresenter get() {
    // The providers are asked left to right: vpn state, vpn type, analytics, event. A provider
    // that throws prevents the later ones from being asked and no presenter is built. Since the
    // module always uses new, each call returns a different presenter and the null check passes.
    return Preconditions.checkNotNull(module.provideMainPresenter(vpnStatePresenterProvider.get(),
        vpnTypePresenterProvider.get(), analyticsUseCaseProvider.get(), eventUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same parameter order as the constructor, forwarded unchanged.
   */
  public static Factory<IMainPresenter> create(MainViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IVpnTypePresenter> vpnTypePresenterProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventUseCase> eventUseCaseProvider) {
    return new MainViewModule_ProvideMainPresenterFactory(module, vpnStatePresenterProvider,
        vpnTypePresenterProvider, analyticsUseCaseProvider, eventUseCaseProvider);
  }
}
