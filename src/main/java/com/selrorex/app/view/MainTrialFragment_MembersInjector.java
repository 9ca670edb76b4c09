/*
 * Fills MainTrialFragment's presenter from a Provider of IMainTrialPresenter, rejecting a null
 * instance and calling get() once per injection.
 */
package com.selrorex.app.view;

import com.selrorex.presenter.IMainTrialPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainTrialFragment_MembersInjector implements MembersInjector<MainTrialFragment> {
  private final Provider<IMainTrialPresenter> presenterProvider;

  public MainTrialFragment_MembersInjector(Provider<IMainTrialPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MainTrialFragment> create(Provider<IMainTrialPresenter> presenterProvider) {
    return new MainTrialFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MainTrialFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
