/*
 * Adapts MainPremiumViewModule's provides method to Dagger's Factory interface. The constructor
 * captures the module and seven providers, one for each method parameter. get() draws one value
 * from each, passes them to the module in the method's declared order, and returns the presenter
 * after a null check. create() takes the same eight arguments in the same order and forwards them,
 * so both paths give an equivalent factory. Every field is final.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.IMainPremiumPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.model.user.IUserUseCaseV01;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls MainPremiumViewModule.provideMainPremiumPresenter with what the providers give.
 */
public final class MainPremiumViewModule_ProvideMainPremiumPresenterFactory implements Factory<IMainPremiumPresenter> {
  /**
   * Carries the router the presenter will receive; the factory itself reads it only through the
   * provides call.
   */
  private final MainPremiumViewModule module;
  /**
   * Each of these seven providers is asked exactly once per get() call and nowhere else.
   */
  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;
  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;
  private final Provider<IEventUseCase> eventUseCaseProvider;
  private final Provider<IApplicationUseCase> applicationUseCaseProvider;
  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;
  private final Provider<IUserUseCaseV01> userUseCaseProvider;
  private final Provider<IClientUseCase> clientUseCaseProvider;

  public MainPremiumViewModule_ProvideMainPremiumPresenterFactory(MainPremiumViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserUseCaseV01> userUseCaseProvider,
      Provider<IClientUseCase> clientUseCaseProvider) {
    this.module = module;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    this.configUseCaseProvider = configUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.clientUseCaseProvider = clientUseCaseProvider;
  }

  @Override
  public IMainPremiumPresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in this order: vpn state,
    // analytics, event, application, config, user, client. If one throws, the later ones are
    // skipped and no presenter is built. The module always constructs a new presenter, so repeated
    // get() calls return distinct objects and the null check passes.
    return Preconditions.checkNotNull(module.provideMainPremiumPresenter(
        vpnStatePresenterProvider.get(),
        analyticsUseCaseProvider.get(),
        eventUseCaseProvider.get(),
        applicationUseCaseProvider.get(),
        configUseCaseProvider.get(),
        userUseCaseProvider.get(),
        clientUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Same parameter order as the constructor; the arguments are forwarded as is.
   */
  public static Factory<IMainPremiumPresenter> create(MainPremiumViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserUseCaseV01> userUseCaseProvider,
      Provider<IClientUseCase> clientUseCaseProvider) {
    return new MainPremiumViewModule_ProvideMainPremiumPresenterFactory(module, vpnStatePresenterProvider, analyticsUseCaseProvider, eventUseCaseProvider, applicationUseCaseProvider, configUseCaseProvider, userUseCaseProvider, clientUseCaseProvider);
  }
}
