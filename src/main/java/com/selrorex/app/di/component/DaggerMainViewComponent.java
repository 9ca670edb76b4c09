/*
 * Builds the BaseMainActivity injector from four application values read when the component is
 * built, namely the two shared presenters plus analytics and events, and hands them with the
 * module to a presenter factory cached by DoubleCheck. Only the ApplicationComponent must be set;
 * the module falls back to a new MainViewModule.
 */
package com.selrorex.app.di.component;

import com.selrorex.app.di.module.MainViewModule;
import com.selrorex.app.di.module.MainViewModule_ProvideMainPresenterFactory;
import com.selrorex.app.view.BaseMainActivity;
import com.selrorex.app.view.BaseMainActivity_MembersInjector;
import com.selrorex.app_type1.presenter.IMainPresenter;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Wires a BaseMainActivity to its presenter through the ApplicationComponent, whose use cases and
 * shared presenters are single instances. Each component holds its own presenter.
 */
public final class DaggerMainViewComponent implements MainViewComponent {
  private MembersInjector<BaseMainActivity> baseMainActivityMembersInjector;

  private DaggerMainViewComponent(final Builder builder) {
    final ApplicationComponent applicationComponent = builder.applicationComponent;
    // The first get() builds the presenter and later gets reuse it, so activities injected through
    // one component share a presenter.
    Provider<IMainPresenter> provideMainPresenterProvider = DoubleCheck.provider(
        MainViewModule_ProvideMainPresenterFactory.create(builder.mainViewModule,
            InstanceFactory.create(applicationComponent.getVpnStatePresenter()),
            InstanceFactory.create(applicationComponent.getVpnTypePresenter()),
            InstanceFactory.create(applicationComponent.getAnalyticsUseCase()),
            InstanceFactory.create(applicationComponent.getEventsUseCase())));
    this.baseMainActivityMembersInjector =
        BaseMainActivity_MembersInjector.create(provideMainPresenterProvider);
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(BaseMainActivity activity) {
    baseMainActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private MainViewModule mainViewModule;
    private ApplicationComponent applicationComponent;

    private Builder() {
    }

    public MainViewComponent build() {
      // An unset module is replaced by a fresh one, so builder().applicationComponent(c).build()
      // works; a missing ApplicationComponent still throws.
      if (mainViewModule == null) {
        this.mainViewModule = new MainViewModule();
      }
      if (applicationComponent == null) {
        throw new IllegalStateException(ApplicationComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerMainViewComponent(this);
    }

    public Builder mainViewModule(MainViewModule mainViewModule) {
      // Null is rejected here, so passing null cannot fall through to the default module.
      this.mainViewModule = Preconditions.checkNotNull(mainViewModule);
      return this;
    }

    public Builder applicationComponent(ApplicationComponent applicationComponent) {
      this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
      return this;
    }
  }
}
