/*
 * Adapts LocationViewModule's provides method to Dagger's Factory interface. The constructor
 * captures the module and one Provider per method parameter. get() draws one value from each
 * provider, hands them to the module in the method's declared order, and returns the presenter
 * after a null check. create() forwards the same five arguments to the constructor, so both paths
 * give the same kind of factory.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.ILocationPresenter;
import com.selrorex.model.user.IUserUseCaseV01;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a location presenter through the module on every get(); the component scopes it.
 */
public final class LocationViewModule_ProvideLocationPresenterFactory implements Factory<ILocationPresenter> {
  /**
   * Supplies the router indirectly; get() never reads it and only calls the module's provides
   * method.
   */
  private final LocationViewModule module;
  private final Provider<IEventUseCase> eventUseCaseProvider;
  private final Provider<IApplicationUseCase> applicationUseCaseProvider;
  private final Provider<IConfigUseCase<IConfig>> configUseCaseProvider;
  private final Provider<IUserUseCaseV01> userUseCaseProvider;

  public LocationViewModule_ProvideLocationPresenterFactory(LocationViewModule module,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserUseCaseV01> userUseCaseProvider) {
    this.module = module;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    this.configUseCaseProvider = configUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public ILocationPresenter get() {
    // Arguments are evaluated left to right, so the providers are asked in the order event,
    // application, config, user. If one throws, the later ones are not asked and no presenter is
    // built. The module always uses new, so two get() calls return two distinct presenters, and
    // the null check always passes.
    return Preconditions.checkNotNull(
        module.provideLocationPresenter(eventUseCaseProvider.get(), applicationUseCaseProvider.get(),
            configUseCaseProvider.get(), userUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Takes its arguments in the same order as the constructor and passes them straight through.
   */
  public static Factory<ILocationPresenter> create(LocationViewModule module,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase<IConfig>> configUseCaseProvider,
      Provider<IUserUseCaseV01> userUseCaseProvider) {
    return new LocationViewModule_ProvideLocationPresenterFactory(module, eventUseCaseProvider,
        applicationUseCaseProvider, configUseCaseProvider, userUseCaseProvider);
  }
}
