/*
 * Adapts MainFreeViewModule's provides method to Dagger's Factory interface. Construction captures
 * the module plus eight providers, one per method parameter. get() draws one value from each,
 * passes them to the module in the method's declared order, and returns the presenter after a null
 * check. The static create() takes the same nine arguments in the same order, so either path gives
 * an equivalent factory. All fields are final, and nothing changes after construction.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.IMainFreePresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.model.user.IUserUseCaseV01;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Calls MainFreeViewModule.provideMainFreePresenter with what the providers give.
 */
public final class MainFreeViewModule_ProvideMainFreePresenterFactory implements Factory<IMainFreePresenter> {
  /**
   * Carries the router the presenter will receive; the factory reaches it only by calling the
   * module's provides method.
   */
  private final MainFreeViewModule module;
  /**
   * These eight providers are read only inside get(), each exactly once per call.
   */
  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;
  private final Provider<IAdsUseCase> adsUseCaseProvider;
  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;
  private final Provider<IEventUseCase> eventUseCaseProvider;
  private final Provider<IApplicationUseCase> applicationUseCaseProvider;
  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;
  private final Provider<IUserUseCaseV01> userUseCaseProvider;
  private final Provider<IClientUseCase> clientUseCaseProvider;

  public MainFreeViewModule_ProvideMainFreePresenterFactory(MainFreeViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserUseCaseV01> userUseCaseProvider,
      Provider<IClientUseCase> clientUseCaseProvider) {
    this.module = module;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    this.adsUseCaseProvider = adsUseCaseProvider;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    this.configUseCaseProvider = configUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.clientUseCaseProvider = clientUseCaseProvider;
  }

  @Override
  public IMainFreePresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in this order: vpn state,
    // ads, analytics, event, application, config, user, client. A provider that throws stops the
    // call before the later ones are asked and before any presenter is built. Because the module
    // always uses new, each get() returns a different presenter object, and the null check always
    // passes.
    return Preconditions.checkNotNull(module.provideMainFreePresenter(
        vpnStatePresenterProvider.get(),
        adsUseCaseProvider.get(),
        analyticsUseCaseProvider.get(),
        eventUseCaseProvider.get(),
        applicationUseCaseProvider.get(),
        configUseCaseProvider.get(),
        userUseCaseProvider.get(),
        clientUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes its arguments in the same order as the constructor and forwards them unchanged.
   */
  public static Factory<IMainFreePresenter> create(MainFreeViewModule module,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserUseCaseV01> userUseCaseProvider,
      Provider<IClientUseCase> clientUseCaseProvider) {
    return new MainFreeViewModule_ProvideMainFreePresenterFactory(module, vpnStatePresenterProvider, adsUseCaseProvider, analyticsUseCaseProvider, eventUseCaseProvider, applicationUseCaseProvider, configUseCaseProvider, userUseCaseProvider, clientUseCaseProvider);
  }
}
