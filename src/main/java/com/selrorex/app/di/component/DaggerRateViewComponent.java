/*
 * Wires a RateDialog to its presenter. The Builder gathers a RateViewModule and a required
 * ApplicationComponent, and build() runs initialize() through the private constructor.
 * initialize() creates the providers in dependency order: two providers forward to the application
 * component for the event and application use cases, and a memoized provider passes both to the
 * module's presenter factory. inject then hands the result to each dialog.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.RateViewModule;
import com.selrorex.app.di.module.RateViewModule_ProvideRatePresenterFactory;
import com.selrorex.app.view.RateDialog;
import com.selrorex.app.view.RateDialog_MembersInjector;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.IRatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerRateViewComponent implements RateViewComponent {
  private MembersInjector<RateDialog> rateDialogMembersInjector;
  private Provider<IEventUseCase> getEventsUseCaseProvider;
  private Provider<IApplicationUseCase> getApplicationUseCaseProvider;
  private Provider<IRatePresenter> provideRatePresenterProvider;

  private DaggerRateViewComponent(Builder builder) {
    // Only evaluated when assertions are enabled; build() always passes itself, so the condition
    // holds.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Both use-case providers must be assigned before the presenter provider below reads them.
    // Otherwise null would be handed to the presenter factory.
    this.getEventsUseCaseProvider =
        new Factory<IEventUseCase>() {
          // Read once when the factory is created, so setting a different application component on
          // the builder later does not change this provider.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IEventUseCase get() {
            // No caching here: each get() asks the application component again, and a null result
            // throws NullPointerException instead of reaching the presenter factory.
            return Preconditions.checkNotNull(
                applicationComponent.getEventsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getApplicationUseCaseProvider =
        new Factory<IApplicationUseCase>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IApplicationUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getApplicationUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck keeps the first presenter the factory returns, so every dialog injected through
    // one component gets the same IRatePresenter; a second build() makes a new component with its
    // own presenter.
    this.provideRatePresenterProvider = DoubleCheck.provider(RateViewModule_ProvideRatePresenterFactory.create(builder.rateViewModule, getEventsUseCaseProvider, getApplicationUseCaseProvider));

    this.rateDialogMembersInjector =
        RateDialog_MembersInjector.create(provideRatePresenterProvider);
  }

  @Override
  public void inject(RateDialog dialog) {
    rateDialogMembersInjector.injectMembers(dialog);
  }

  public static final class Builder {
    private RateViewModule rateViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public RateViewComponent build() {
      // An unset module is replaced by a default instance, so only the application component is
      // mandatory.
      if (rateViewModule == null) {
        this.rateViewModule = new RateViewModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerRateViewComponent(this);
    }

    public Builder rateViewModule(RateViewModule rateViewModule) {
      this.rateViewModule = Preconditions.checkNotNull(rateViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
