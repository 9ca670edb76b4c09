/*
 * Assigns MainFreeFragment's presenter from a Provider of IMainFreePresenter; a null instance
 * throws, otherwise get() is called once per injection.
 */
package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.IMainFreePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainFreeFragment_MembersInjector implements MembersInjector<MainFreeFragment> {
  private final Provider<IMainFreePresenter> presenterProvider;

  public MainFreeFragment_MembersInjector(Provider<IMainFreePresenter> presenterProvider) {
    // A Java assert, active only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainFreeFragment> create(Provider<IMainFreePresenter> presenterProvider) {
    return new MainFreeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainFreeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
