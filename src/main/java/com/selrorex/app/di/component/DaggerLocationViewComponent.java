/*
 * Builds the LocationDialog injector. Four providers read use cases from the ApplicationComponent,
 * the module's factory turns them into a location presenter, and DoubleCheck keeps that presenter
 * once it is made. The builder must receive both the module and the ApplicationComponent before
 * build(), and inject() then fills a dialog's fields from that single presenter. Unlike the main
 * components, this one reads the application getters lazily, when the presenter is first
 * requested, not when the component is built.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.LocationViewModule;
import com.selrorex.app.di.module.LocationViewModule_ProvideLocationPresenterFactory;
import com.selrorex.app.view.LocationDialog;
import com.selrorex.app.view.LocationDialog_MembersInjector;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.presenter.ILocationPresenter;
import com.selrorex.model.user.IUserUseCaseV01;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires a LocationDialog to its presenter through the ApplicationComponent and the module, which
 * holds the router. Each instance holds its own presenter.
 */
public final class DaggerLocationViewComponent implements LocationViewComponent {
  /**
   * Set once in initialize and read only by inject.
   */
  private MembersInjector<LocationDialog> locationDialogMembersInjector;

  private DaggerLocationViewComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    final ApplicationComponent applicationComponent = builder.applicationComponent;

    // Each get() calls the application getter again and throws NullPointerException with this
    // message if it returns null, so a null use case surfaces at injection time.
    Provider<IEventUseCase> getEventsUseCaseProvider =
        new Factory<IEventUseCase>() {
          @Override
          public IEventUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getEventsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    Provider<IApplicationUseCase> getApplicationUseCaseProvider =
        new Factory<IApplicationUseCase>() {
          @Override
          public IApplicationUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getApplicationUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    Provider<IConfigUseCase<IConfig>> getConfigUseCaseProvider =
        new Factory<IConfigUseCase<IConfig>>() {
          @Override
          public IConfigUseCase<IConfig> get() {
            return Preconditions.checkNotNull(
                applicationComponent.getConfigUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    Provider<IUserUseCaseV01> getUserUseCaseProvider =
        new Factory<IUserUseCaseV01>() {
          @Override
          public IUserUseCaseV01 get() {
            return Preconditions.checkNotNull(
                applicationComponent.getUserUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // DoubleCheck runs the factory on the first get() and returns the same presenter after that,
    // so every dialog injected through this component shares one presenter.
    Provider<ILocationPresenter> provideLocationPresenterProvider = DoubleCheck.provider(
        LocationViewModule_ProvideLocationPresenterFactory.create(builder.locationViewModule,
            getEventsUseCaseProvider, getApplicationUseCaseProvider, getConfigUseCaseProvider,
            getUserUseCaseProvider));

    // The injector takes the presenter from the cached provider, never from the raw factory.
    this.locationDialogMembersInjector =
        LocationDialog_MembersInjector.create(provideLocationPresenterProvider);
  }

  @Override
  public void inject(LocationDialog dialog) {
    locationDialogMembersInjector.injectMembers(dialog);
  }

  public static final class Builder {
    private LocationViewModule locationViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module holds the router, so unlike the rate module it has no default.
     */
    public LocationViewComponent build() {
      // Both checks run before construction, so a half-configured builder fails here with
      // IllegalStateException instead of later inside initialize.
      if (locationViewModule == null) {
        throw new IllegalStateException(LocationViewModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerLocationViewComponent(this);
    }

    public Builder locationViewModule(LocationViewModule locationViewModule) {
      // checkNotNull rejects null at once, so the null check in build() only catches a setter that
      // was never called.
      this.locationViewModule = Preconditions.checkNotNull(locationViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
