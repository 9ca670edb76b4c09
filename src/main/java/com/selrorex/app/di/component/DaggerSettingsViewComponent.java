/*
 * Wires a SettingsActivity to an ISettingsPresenter. The Builder gathers a SettingsViewModule,
 * defaulted when absent, and a required ApplicationComponent, and build() runs initialize()
 * through the private constructor. initialize() wraps four ApplicationComponent getters (VPN state
 * presenter, VPN type presenter, analytics use case, events use case) as providers. It passes them
 * to the module's presenter factory behind DoubleCheck and builds the members injector that inject
 * uses for every activity.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsViewModule;
import com.selrorex.app.di.module.SettingsViewModule_ProvideSettingsPresenterFactory;
import com.selrorex.app.view.SettingsActivity;
import com.selrorex.app.view.SettingsActivity_MembersInjector;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_type1.presenter.ISettingsPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.IVpnTypePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsViewComponent implements SettingsViewComponent {
  /**
   * Wraps the memoized presenter provider, so the activity gets the same presenter each time it is
   * injected through this component.
   */
  private MembersInjector<SettingsActivity> settingsActivityMembersInjector;
  private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
  private Provider<IVpnTypePresenter> getVpnTypePresenterProvider;
  /**
   * Like the other three forwarding providers, this is assigned once in initialize and read by the
   * presenter factory, not by inject directly.
   */
  private Provider<IAnalyticsUseCase> getAnalyticsUseCaseProvider;
  private Provider<IEventUseCase> getEventsUseCaseProvider;
  private Provider<ISettingsPresenter> provideSettingsPresenterProvider;

  private DaggerSettingsViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // All four providers are assigned before the presenter provider below passes them on. Any of
    // them still unset at that point would be passed as null.
    this.getVpnStatePresenterProvider =
        new Factory<IVpnStatePresenter>() {
          // Taken from the builder when the factory object is created, after build() has verified
          // it is set.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IVpnStatePresenter get() {
            // Called afresh on each get(); a null from the application component throws
            // NullPointerException here rather than surfacing inside the presenter.
            return Preconditions.checkNotNull(
                applicationComponent.getVpnStatePresenter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getVpnTypePresenterProvider =
        new Factory<IVpnTypePresenter>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IVpnTypePresenter get() {
            // This provider is typed as IVpnTypePresenter and filled from getVpnTypePresenter().
            return Preconditions.checkNotNull(
                applicationComponent.getVpnTypePresenter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAnalyticsUseCaseProvider =
        new Factory<IAnalyticsUseCase>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IAnalyticsUseCase get() {
            // Same null rule for the analytics use case: a null return throws with this message.
            return Preconditions.checkNotNull(
                applicationComponent.getAnalyticsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getEventsUseCaseProvider =
        new Factory<IEventUseCase>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IEventUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getEventsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The factory receives the module and the four providers in this order; DoubleCheck keeps the
    // first presenter it builds so all later gets on this component return it.
    this.provideSettingsPresenterProvider = DoubleCheck.provider(SettingsViewModule_ProvideSettingsPresenterFactory.create(builder.settingsViewModule, getVpnStatePresenterProvider, getVpnTypePresenterProvider, getAnalyticsUseCaseProvider, getEventsUseCaseProvider));

    this.settingsActivityMembersInjector =
        SettingsActivity_MembersInjector.create(provideSettingsPresenterProvider);
  }

  @Override
  public void inject(SettingsActivity settingsActivity) {
    // Delegates to the injector created at the end of initialize; multiple activities injected
    // through one component share the presenter.
    settingsActivityMembersInjector.injectMembers(settingsActivity);
  }

  public static final class Builder {
    private SettingsViewModule settingsViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public SettingsViewComponent build() {
      if (settingsViewModule == null) {
        this.settingsViewModule = new SettingsViewModule();
      }
      if (applicationComponent == null) {
        // A missing application component is a hard error, thrown before any provider is created.
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsViewComponent(this);
    }

    public Builder settingsViewModule(SettingsViewModule settingsViewModule) {
      // Rejects null with NullPointerException, so the default in build() only applies when this
      // setter is never called.
      this.settingsViewModule = Preconditions.checkNotNull(settingsViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
