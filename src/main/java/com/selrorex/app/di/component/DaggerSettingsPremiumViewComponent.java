/*
 * Connects a SettingsPremiumFragment to an ISettingsPremiumPresenter. Calls go builder(),
 * applicationComponent(...), optionally settingsPremiumViewModule(...), then build(). The private
 * constructor runs initialize(), which first wraps three ApplicationComponent getters (VPN state
 * presenter, config use case, settings use case) as providers. It then feeds them to the module's
 * presenter factory under DoubleCheck and finally builds the members injector that inject uses.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsPremiumViewModule;
import com.selrorex.app.di.module.SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory;
import com.selrorex.app.view.SettingsPremiumFragment;
import com.selrorex.app.view.SettingsPremiumFragment_MembersInjector;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_type1.presenter.ISettingsPremiumPresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsPremiumViewComponent implements SettingsPremiumViewComponent {
  private MembersInjector<SettingsPremiumFragment> settingsPremiumFragmentMembersInjector;
  /**
   * These three fields are set once in initialize and never reassigned, so every later presenter
   * request sees the same forwarding providers.
   */
  private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
  private Provider<IConfigUseCase> getConfigUseCaseProvider;
  private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
  private Provider<ISettingsPremiumPresenter> provideSettingsPremiumPresenterProvider;

  private DaggerSettingsPremiumViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // These providers are assigned before the presenter provider below passes them to the factory.
    // Reordering would pass nulls.
    this.getVpnStatePresenterProvider =
        new Factory<IVpnStatePresenter>() {
          // Copied from the builder when this anonymous factory is constructed, which is after
          // build() has confirmed it is non-null.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IVpnStatePresenter get() {
            // Each call reaches the application component anew; only the presenter provider below
            // caches. A null return fails with NullPointerException.
            return Preconditions.checkNotNull(
                applicationComponent.getVpnStatePresenter(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getConfigUseCaseProvider =
        new Factory<IConfigUseCase>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IConfigUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getConfigUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getSettingsUseCaseProvider =
        new Factory<ISettingsUseCase>() {
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public ISettingsUseCase get() {
            return Preconditions.checkNotNull(
                applicationComponent.getSettingsUseCase(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // Wrapping in DoubleCheck makes the presenter a single instance per component: the first get()
    // builds it from the module and the three providers, and later gets return that object.
    this.provideSettingsPremiumPresenterProvider = DoubleCheck.provider(SettingsPremiumViewModule_ProvideSettingsPremiumPresenterFactory.create(builder.settingsPremiumViewModule, getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));

    this.settingsPremiumFragmentMembersInjector =
        SettingsPremiumFragment_MembersInjector.create(provideSettingsPremiumPresenterProvider);
  }

  @Override
  public void inject(SettingsPremiumFragment settingsPremiumFragment) {
    // Delegates to the injector created last in initialize; every fragment injected by this
    // component shares the one memoized presenter.
    settingsPremiumFragmentMembersInjector.injectMembers(settingsPremiumFragment);
  }

  public static final class Builder {
    private SettingsPremiumViewModule settingsPremiumViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public SettingsPremiumViewComponent build() {
      // Leaving the module unset is allowed, and a new default module is created here, whereas a
      // null passed to the setter is rejected there.
      if (settingsPremiumViewModule == null) {
        this.settingsPremiumViewModule = new SettingsPremiumViewModule();
      }
      if (applicationComponent == null) {
        // The application component has no default because all three forwarding providers call it.
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsPremiumViewComponent(this);
    }

    public Builder settingsPremiumViewModule(SettingsPremiumViewModule settingsPremiumViewModule) {
      this.settingsPremiumViewModule = Preconditions.checkNotNull(settingsPremiumViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
