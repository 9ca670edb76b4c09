/*
 * MembersInjector that fills BaseMainActivity's presenter field from a Provider; each injection
 * calls get(), so whether instances are shared depends on the provider's scope.
 */
package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.IMainPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMainActivity_MembersInjector implements MembersInjector<BaseMainActivity> {
  private final Provider<IMainPresenter> presenterProvider;

  public BaseMainActivity_MembersInjector(Provider<IMainPresenter> presenterProvider) {
    // A Java assert, so this check runs only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BaseMainActivity> create(Provider<IMainPresenter> presenterProvider) {
    return new BaseMainActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(BaseMainActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * No null check here; a null instance still fails with NullPointerException on the field write.
   */
  public static void injectPresenter(BaseMainActivity instance, Provider<IMainPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
