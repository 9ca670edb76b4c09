/*
 * Injects LocationDialog's presenter from a Provider of ILocationPresenter; each injection calls
 * get() once, so sharing depends on how that provider is scoped.
 */
package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.ILocationPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationDialog_MembersInjector implements MembersInjector<LocationDialog> {
  private final Provider<ILocationPresenter> presenterProvider;

  public LocationDialog_MembersInjector(Provider<ILocationPresenter> presenterProvider) {
    // Checked only when Java assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<LocationDialog> create(Provider<ILocationPresenter> presenterProvider) {
    return new LocationDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(LocationDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Same assignment as injectMembers, without the null-instance check.
   */
  public static void injectPresenter(LocationDialog instance, Provider<ILocationPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
