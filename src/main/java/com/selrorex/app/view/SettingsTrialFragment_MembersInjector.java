/*
 * Sets SettingsTrialFragment's presenter from a Provider of ISettingsTrialPresenter; a null
 * instance throws, otherwise get() runs once per injection.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.ISettingsTrialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SettingsTrialFragment_MembersInjector implements MembersInjector<SettingsTrialFragment> {
  private final Provider<ISettingsTrialPresenter> presenterProvider;

  public SettingsTrialFragment_MembersInjector(Provider<ISettingsTrialPresenter> presenterProvider) {
    // Checked only with Java assertions enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsTrialFragment> create(Provider<ISettingsTrialPresenter> presenterProvider) {
    return new SettingsTrialFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsTrialFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
