/*
 * Injects a SettingsTrialFragment with an ISettingsTrialPresenter built from a
 * SettingsTrialViewModule and three dependencies taken from an ApplicationComponent. The Builder
 * holds the two inputs until build(), and the constructor then runs initialize(). initialize()
 * creates the forwarding providers, the memoized presenter provider and the members injector, in
 * that order. After construction the component only reads its fields, and each inject call goes
 * through the same injector.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.SettingsTrialViewModule;
import com.selrorex.app.di.module.SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory;
import com.selrorex.app.view.SettingsTrialFragment;
import com.selrorex.app.view.SettingsTrialFragment_MembersInjector;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.presenter.ISettingsTrialPresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerSettingsTrialViewComponent implements SettingsTrialViewComponent {
  private MembersInjector<SettingsTrialFragment> settingsTrialFragmentMembersInjector;
  /**
   * Forwards to ApplicationComponent.getVpnStatePresenter() on demand, so the presenter factory
   * receives a provider rather than an instance.
   */
  private Provider<IVpnStatePresenter> getVpnStatePresenterProvider;
  private Provider<IConfigUseCase> getConfigUseCaseProvider;
  private Provider<ISettingsUseCase> getSettingsUseCaseProvider;
  private Provider<ISettingsTrialPresenter> provideSettingsTrialPresenterProvider;

  private DaggerSettingsTrialViewComponent(Builder builder) {
    // Skipped unless assertions are enabled; the only caller, build(), passes the builder itself.
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The three dependency providers are set up first because the presenter provider below reads
    // them. If they were assigned later, the presenter factory would receive nulls.
    this.getVpnStatePresenterProvider =
        new Factory<IVpnStatePresenter>() {
          // Captured from the builder at factory creation; build() has already thrown if it was
          // missing, so it is non-null here.
          private final ApplicationComponent applicationComponent =
              builder.applicationComponent;

          @Override
          public IVpnStatePresenter get() {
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
            // No caching at this level: each get() repeats the call, and a null config use case
            // fails here with NullPointerException and this message.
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

    // The first get() on this provider runs the module factory with the three providers;
    // DoubleCheck returns that same presenter afterwards, including across separate inject calls.
    this.provideSettingsTrialPresenterProvider = DoubleCheck.provider(SettingsTrialViewModule_ProvideSettingsTrialPresenterFactory.create(builder.settingsTrialViewModule, getVpnStatePresenterProvider, getConfigUseCaseProvider, getSettingsUseCaseProvider));

    this.settingsTrialFragmentMembersInjector =
        SettingsTrialFragment_MembersInjector.create(provideSettingsTrialPresenterProvider);
  }

  @Override
  public void inject(SettingsTrialFragment settingsTrialFragment) {
    // Assigns the memoized presenter into the fragment's injected members each time it is called.
    settingsTrialFragmentMembersInjector.injectMembers(settingsTrialFragment);
  }

  public static final class Builder {
    private SettingsTrialViewModule settingsTrialViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public SettingsTrialViewComponent build() {
      // Defaults the module when the setter was never used; the setter itself refuses null.
      if (settingsTrialViewModule == null) {
        this.settingsTrialViewModule = new SettingsTrialViewModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerSettingsTrialViewComponent(this);
    }

    public Builder settingsTrialViewModule(SettingsTrialViewModule settingsTrialViewModule) {
      this.settingsTrialViewModule = Preconditions.checkNotNull(settingsTrialViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      // Calling this again replaces the stored component, but components already built keep the
      // one their factories captured.
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
