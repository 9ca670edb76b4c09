/*
 * Sets SettingsPremiumFragment's presenter from a Provider of ISettingsPremiumPresenter, throwing
 * on a null instance and calling get() once per injection.
 */
package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.ISettingsPremiumPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsPremiumFragment_MembersInjector implements MembersInjector<SettingsPremiumFragment> {
  private final Provider<ISettingsPremiumPresenter> presenterProvider;

  public SettingsPremiumFragment_MembersInjector(Provider<ISettingsPremiumPresenter> presenterProvider) {
    // Enforced only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsPremiumFragment> create(Provider<ISettingsPremiumPresenter> presenterProvider) {
    return new SettingsPremiumFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsPremiumFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
