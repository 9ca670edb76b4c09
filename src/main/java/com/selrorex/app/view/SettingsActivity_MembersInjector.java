package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.ISettingsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills SettingsActivity.presenter from the provider. Whether activities share a presenter depends
 * on the provider's scope.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<ISettingsPresenter> presenterProvider;

  public SettingsActivity_MembersInjector(Provider<ISettingsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(Provider<ISettingsPresenter> presenterProvider) {
    return new SettingsActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }
}
