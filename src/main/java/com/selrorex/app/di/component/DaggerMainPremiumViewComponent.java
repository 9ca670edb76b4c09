/*
 * Builds the MainPremiumFragment injector from seven values read from the ApplicationComponent
 * when the component is built: the free component's list without the ads use case. Each value is
 * wrapped as a fixed provider and fed with the module to a presenter factory kept behind
 * DoubleCheck. Both the module and the ApplicationComponent must be set before build(); inject()
 * then fills fragments with the single cached presenter.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainPremiumViewModule;
import com.selrorex.app.di.module.MainPremiumViewModule_ProvideMainPremiumPresenterFactory;
import com.selrorex.app.view.MainPremiumFragment;
import com.selrorex.app.view.MainPremiumFragment_MembersInjector;
import com.selrorex.app_type1.presenter.IMainPremiumPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires a MainPremiumFragment to its presenter through the ApplicationComponent, whose use cases and
 * shared presenters are single instances. Each component holds its own presenter.
 */
public final class DaggerMainPremiumViewComponent implements MainPremiumViewComponent {
  private MembersInjector<MainPremiumFragment> mainPremiumFragmentMembersInjector;

  private DaggerMainPremiumViewComponent(final Builder builder) {
    // The getters run once here, so later changes to what the application returns are not seen by
    // this component.
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    // DoubleCheck makes the first get() build the presenter and every later get() return it, so
    // all fragments injected through this component share it.
    Provider<IMainPremiumPresenter> provideMainPremiumPresenterProvider = DoubleCheck.provider(
        MainPremiumViewModule_ProvideMainPremiumPresenterFactory.create(builder.mainPremiumViewModule,
            InstanceFactory.create(applicationComponent.getVpnStatePresenter()),
            InstanceFactory.create(applicationComponent.getAnalyticsUseCase()),
            InstanceFactory.create(applicationComponent.getEventsUseCase()),
            InstanceFactory.create(applicationComponent.getApplicationUseCase()),
            InstanceFactory.create(applicationComponent.getConfigUseCase()),
            InstanceFactory.create(applicationComponent.getUserUseCase()),
            InstanceFactory.create(applicationComponent.getClientUseCase())));
    this.mainPremiumFragmentMembersInjector =
        MainPremiumFragment_MembersInjector.create(provideMainPremiumPresenterProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(MainPremiumFragment fragment) {
    // The first inject creates the presenter through the cached provider.
    mainPremiumFragmentMembersInjector.injectMembers(fragment);
  }

  public static final class Builder {
    private MainPremiumViewModule mainPremiumViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    /**
     * The module holds the router, so it has no default.
     */
    public MainPremiumViewComponent build() {
      // The module is checked before the ApplicationComponent, so with neither set the module
      // message is thrown.
      if (mainPremiumViewModule == null) {
        throw new IllegalStateException(MainPremiumViewModule.class.getCanonicalName() + " must be set");
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainPremiumViewComponent(this);
    }

    public Builder mainPremiumViewModule(MainPremiumViewModule mainPremiumViewModule) {
      // Null is rejected here, so build() only catches a module that was never set.
      this.mainPremiumViewModule = Preconditions.checkNotNull(mainPremiumViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
