/*
 * Adapts RateViewModule's provides method to Dagger's Factory interface. The constructor captures
 * the module and two providers. get() asks each provider once, event first, then passes both
 * values to the module and returns the presenter after a null check.
 */
package com.selrorex.app.di.module;

import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.IRatePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds a rate presenter through the module on every get(); the component scopes it.
 */
public final class RateViewModule_ProvideRatePresenterFactory implements Factory<IRatePresenter> {
  private final RateViewModule module;
  private final Provider<IEventUseCase> eventUseCaseProvider;
  private final Provider<IApplicationUseCase> applicationUseCaseProvider;

  public RateViewModule_ProvideRatePresenterFactory(RateViewModule module,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider) {
    this.module = module;
    this.eventUseCaseProvider = eventUseCaseProvider;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
  }

  @Override
  public IRatePresenter get() {
    // Arguments are evaluated left to right, so if the event provider throws, the application
    // provider is never asked. The module always constructs a new presenter, so the null check
    // passes and each call returns a new object.
    return Preconditions.checkNotNull(
        module.provideRatePresenter(eventUseCaseProvider.get(), applicationUseCaseProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Forwards its three arguments to the constructor in the same order.
   */
  public static Factory<IRatePresenter> create(RateViewModule module,
      Provider<IEventUseCase> eventUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider) {
    return new RateViewModule_ProvideRatePresenterFactory(module, eventUseCaseProvider, applicationUseCaseProvider);
  }
}
