/*
 * Sets SettingsFreeFragment's presenter from a Provider of ISettingsFreePresenter; a null instance
 * throws NullPointerException, otherwise get() is called once.
 */
package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.ISettingsFreePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsFreeFragment_MembersInjector implements MembersInjector<SettingsFreeFragment> {
  private final Provider<ISettingsFreePresenter> presenterProvider;

  public SettingsFreeFragment_MembersInjector(Provider<ISettingsFreePresenter> presenterProvider) {
    // This assert only runs when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsFreeFragment> create(Provider<ISettingsFreePresenter> presenterProvider) {
    return new SettingsFreeFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsFreeFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
