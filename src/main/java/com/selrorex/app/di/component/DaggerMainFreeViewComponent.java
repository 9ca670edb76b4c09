/*
 * Builds the MainFreeFragment injector from eight values read from the ApplicationComponent when
 * the component is built, each wrapped as a fixed provider, plus the module's presenter factory
 * behind DoubleCheck. Callers must set both the module and the ApplicationComponent on the
 * builder; build() checks both, and inject() then fills fragments with the cached presenter.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainFreeViewModule;
import com.selrorex.app.di.module.MainFreeViewModule_ProvideMainFreePresenterFactory;
import com.selrorex.app.view.MainFreeFragment;
import com.selrorex.app.view.MainFreeFragment_MembersInjector;
import com.selrorex.app_type1.presenter.IMainFreePresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires a MainFreeFragment to its presenter through the ApplicationComponent, whose use cases and
 * shared presenters are single instances. Each component holds its own presenter.
 */
public final class DaggerMainFreeViewComponent implements MainFreeViewComponent {
  private MembersInjector<MainFreeFragment> mainFreeFragmentMembersInjector;

  private DaggerMainFreeViewComponent(final Builder builder) {
    // Every getter is called here once, so the values held are those the application returns when
    // build() runs, not at later injections.
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    // The first get() builds the presenter; later gets, and so every fragment injected through
    // this component, receive the same one.
    Provider<IMainFreePresenter> provideMainFreePresenterProvider = DoubleCheck.provider(
        MainFreeViewModule_ProvideMainFreePresenterFactory.create(builder.mainFreeViewModule,
            InstanceFactory.create(applicationComponent.getVpnStatePresenter()),
            InstanceFactory.create(applicationComponent.getAdsUseCase()),
            InstanceFactory.create(applicationComponent.getAnalyticsUseCase()),
            InstanceFactory.create(applicationComponent.getEventsUseCase()),
            InstanceFactory.create(applicationComponent.getApplicationUseCase()),
            InstanceFactory.create(applicationComponent.getConfigUseCase()),
            InstanceFactory.create(applicationComponent.getUserUseCase()),
            InstanceFactory.create(applicationComponent.getClientUseCase())));
    this.mainFreeFragmentMembersInjector =
        MainFreeFragment_MembersInjector.create(provideMainFreePresenterProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MainFreeFragment fragment) {
    // Uses the cached provider, so the first inject creates the presenter.
    mainFreeFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainFreeViewModule mainFreeViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module holds the router, so it has no default.
     */
    public MainFreeViewComponent build() {
      // The module is checked first, so with neither value set the message names the module.
      if (mainFreeViewModule == null) {
        throw new IllegalStateException(MainFreeViewModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainFreeViewComponent(this);
    }

    public Builder mainFreeViewModule(MainFreeViewModule mainFreeViewModule) {
      // Null is rejected here, so the check in build() only catches a module that was never set.
      this.mainFreeViewModule = Preconditions.checkNotNull(mainFreeViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
