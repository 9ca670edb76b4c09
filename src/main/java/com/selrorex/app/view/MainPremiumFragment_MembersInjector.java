/*
 * Fills MainPremiumFragment's presenter from a Provider of IMainPremiumPresenter; each injection
 * asks the provider once, so sharing depends on its scope.
 */
package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.IMainPremiumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainPremiumFragment_MembersInjector implements MembersInjector<MainPremiumFragment> {
  private final Provider<IMainPremiumPresenter> presenterProvider;

  public MainPremiumFragment_MembersInjector(Provider<IMainPremiumPresenter> presenterProvider) {
    // A Java assert, so the null check runs only with assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainPremiumFragment> create(Provider<IMainPremiumPresenter> presenterProvider) {
    return new MainPremiumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainPremiumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
