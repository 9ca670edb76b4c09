/*
 * Wires a SettingsFreeFragment to its presenter. The Builder collects a SettingsFreeViewModule and
 * an ApplicationComponent. build() fills in a default module, rejects a missing application
 * component and constructs the component. Its initialize() creates three forwarding providers (VPN
 * state presenter, config and settings use cases), then a memoized presenter provider built from
 * them, then the members injector. inject may be called many times, and every call reuses those
 * fields.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsFreeViewModule;
import com.selrorex.app.di.module.SettingsFreeViewModule_ProvideSettingsFreePresenterFactory;
import com.selrorex.app.view.SettingsFreeFragment;
import com.selrorex.app.view.SettingsFreeFragment_MembersInjector;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_type1.presenter.ISettingsFreePresenter;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsFreeViewComponent implements SettingsFreeViewComponent {
  /**
   * Built from the memoized presenter provider, so each fragment passed to inject receives the
   * same ISettingsFreePresenter instance.
   */
  private MembersInjector<SettingsFreeFragment> settingsFreeFragmentMembersInjector;
  private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
  private Provider<IConfigUseCase> getConfigUseCaseProvider;
  private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
  private Provider<ISettingsFreePresenter> provideSettingsFreePresenterProvider;

  private DaggerSettingsFreeViewComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // All three upstream providers must exist before the presenter provider below passes them on.
    // Moving that line earlier would hand nulls to the presenter factory.
    this.getVpnStatePresenterProvider =
        new Factory<IVpnStatePresenter>() {
          // Each of the three factories copies the builder's application component into its own
          // final field at creation time.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IVpnStatePresenter get() {
            // Forwarded on every get(); Preconditions turns a null from the application component
            // into a NullPointerException carrying this message.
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

    // The module instance and the three providers are passed in the order the factory's create
    // method takes them; DoubleCheck makes the presenter be built only once per component, on the
    // first get().
    this.provideSettingsFreePresenterProvider = DoubleCheck.provider(SettingsFreeViewModule_ProvideSettingsFreePresenterFactory.create(builder.settingsFreeViewModule, getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));

    this.settingsFreeFragmentMembersInjector =
        SettingsFreeFragment_MembersInjector.create(provideSettingsFreePresenterProvider);
  }

  @Override
  public void inject(SettingsFreeFragment settingsFreeFragment) {
    // Assigns the memoized presenter into the fragment's injected members; calling it again on the
    // same or another fragment reuses that presenter.
    settingsFreeFragmentMembersInjector.injectMembers(settingsFreeFragment);
  }

  public static final class Builder {
    private SettingsFreeViewModule settingsFreeViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public SettingsFreeViewComponent build() {
      if (settingsFreeViewModule == null) {
        this.settingsFreeViewModule = new SettingsFreeViewModule();
      }
      if (applicationComponent == null) {
        // Fails fast with the canonical class name in the message, before any provider that would
        // need the application component is created.
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsFreeViewComponent(this);
    }

    public Builder settingsFreeViewModule(SettingsFreeViewModule settingsFreeViewModule) {
      // Null is rejected here with NullPointerException, so build() only substitutes a default
      // when this setter was never called.
      this.settingsFreeViewModule = Preconditions.checkNotNull(settingsFreeViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
