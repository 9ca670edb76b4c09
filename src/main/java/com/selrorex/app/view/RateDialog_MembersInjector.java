/*
 * Injects RateDialog's presenter from a Provider of IRatePresenter; each injection calls get()
 * once, so instance sharing follows the provider's scope.
 */
package com.selrorex.app.view;

import com.selrorex.app_type1.presenter.IRatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateDialog_MembersInjector implements MembersInjector<RateDialog> {
  private final Provider<IRatePresenter> presenterProvider;

  public RateDialog_MembersInjector(Provider<IRatePresenter> presenterProvider) {
    // A Java assert, enforced only when assertions are enabled.
    assert presenterProvider != null;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RateDialog> create(Provider<IRatePresenter> presenterProvider) {
    return new RateDialog_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(RateDialog instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static form with no null check; a null instance fails on the field write.
   */
  public static void injectPresenter(RateDialog instance, Provider<IRatePresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
