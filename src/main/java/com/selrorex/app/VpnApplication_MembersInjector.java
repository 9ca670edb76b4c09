/*
 * Supplies a VpnApplication with its sixteen dependencies. It pulls one value from each
 * javax.inject Provider and passes them, in a fixed order, to the instance's onMasterBillingCreate
 * method. Providers are taken in the constructor or through the static create factory. get() is
 * called only at injection time, so no dependency is built until injectMembers or the static
 * injectOnMasterBillingCreate runs. Compared with BillingVpnApplication.onBillingCreate, the list
 * also carries Firebase, Google and Facebook analytics use cases.
 */
package com.selrorex.app;

import com.selrorex.app.model.analytics.FacebookAnalyticsUseCase;
import com.selrorex.app.model.analytics.FirebaseAnalyticsUseCase;
import com.selrorex.app.model.analytics.GoogleAnalyticsUseCase;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.billing.IBillingUseCase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserBillingUseCase;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Implements Dagger's MembersInjector, so callers can fill an existing instance rather than
 * construct one.
 */
public final class VpnApplication_MembersInjector implements MembersInjector<VpnApplication> {
  /**
   * Each field is final and set once by the constructor. A Provider may hand back a new or a
   * shared object on each get(), depending on how its binding is scoped.
   */
  private final Provider<ICrypt> cryptProvider;
  private final Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider;

  private final Provider<IAdsUseCase> adsUseCaseProvider;
  private final Provider<IAnalyticsUseCase> analyticsUseCaseProvider;
  /**
   * These three concrete analytics providers are passed as separate arguments, next to the general
   * IAnalyticsUseCase from the line above.
   */
  private final Provider<FirebaseAnalyticsUseCase> firebaseAnalyticsUseCaseProvider;
  private final Provider<GoogleAnalyticsUseCase> googleAnalyticsUseCaseProvider;
  private final Provider<FacebookAnalyticsUseCase> facebookAnalyticsUseCaseProvider;
  private final Provider<IEventsUseCase> eventsUseCaseProvider;
  private final Provider<IBillingUseCase> billingUseCaseProvider;
  private final Provider<IApplicationUseCase> applicationUseCaseProvider;
  private final Provider<IConfigUseCase> configUseCaseProvider;
  private final Provider<IUserBillingUseCase> userUseCaseProvider;
  private final Provider<ISettingsUseCase> settingsUseCaseProvider;
  /**
   * The client provider fills the IVpnClientUseCase argument, the parameter that onBillingCreate
   * names vpnClientUseCase.
   */
  private final Provider<IVpnClientUseCase> clientUseCaseProvider;
  private final Provider<IVpnStatePresenter> vpnStatePresenterProvider;
  private final Provider<IUserTypePresenter> vpnTypePresenterProvider;

  /**
   * Parameters come in the same order as the arguments later passed to onMasterBillingCreate.
   */
  public VpnApplication_MembersInjector(
      Provider<ICrypt> cryptProvider,
      Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<FirebaseAnalyticsUseCase> firebaseAnalyticsUseCaseProvider,
      Provider<GoogleAnalyticsUseCase> googleAnalyticsUseCaseProvider,
      Provider<FacebookAnalyticsUseCase> facebookAnalyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IBillingUseCase> billingUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<IUserBillingUseCase> userUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> vpnTypePresenterProvider) {
    // These assert statements run only when Java assertions are enabled. Otherwise a null provider
    // is stored as given and fails only when get() is called on it.
    assert cryptProvider != null;
    this.cryptProvider = cryptProvider;
    assert browserPopupUseCaseProvider != null;
    this.browserPopupUseCaseProvider = browserPopupUseCaseProvider;
    assert adsUseCaseProvider != null;
    this.adsUseCaseProvider = adsUseCaseProvider;
    assert analyticsUseCaseProvider != null;
    this.analyticsUseCaseProvider = analyticsUseCaseProvider;
    assert firebaseAnalyticsUseCaseProvider != null;
    this.firebaseAnalyticsUseCaseProvider = firebaseAnalyticsUseCaseProvider;
    assert googleAnalyticsUseCaseProvider != null;
    this.googleAnalyticsUseCaseProvider = googleAnalyticsUseCaseProvider;
    assert facebookAnalyticsUseCaseProvider != null;
    this.facebookAnalyticsUseCaseProvider = facebookAnalyticsUseCaseProvider;
    assert eventsUseCaseProvider != null;
    this.eventsUseCaseProvider = eventsUseCaseProvider;
    assert billingUseCaseProvider != null;
    this.billingUseCaseProvider = billingUseCaseProvider;
    assert applicationUseCaseProvider != null;
    this.applicationUseCaseProvider = applicationUseCaseProvider;
    assert configUseCaseProvider != null;
    this.configUseCaseProvider = configUseCaseProvider;
    assert userUseCaseProvider != null;
    this.userUseCaseProvider = userUseCaseProvider;
    assert settingsUseCaseProvider != null;
    this.settingsUseCaseProvider = settingsUseCaseProvider;
    assert clientUseCaseProvider != null;
    this.clientUseCaseProvider = clientUseCaseProvider;
    assert vpnStatePresenterProvider != null;
    this.vpnStatePresenterProvider = vpnStatePresenterProvider;
    assert vpnTypePresenterProvider != null;
    this.vpnTypePresenterProvider = vpnTypePresenterProvider;
  }

  @Override
  public void injectMembers(VpnApplication instance) {
    // Checked before any get() call, so a null target causes no dependency to be created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Java evaluates arguments left to right, so dependencies are obtained in this order. The
    // sequence must match the method's parameters position by position.
    instance.onMasterBillingCreate(
        cryptProvider.get(),
        browserPopupUseCaseProvider.get(),
        adsUseCaseProvider.get(),
        analyticsUseCaseProvider.get(),
        firebaseAnalyticsUseCaseProvider.get(),
        googleAnalyticsUseCaseProvider.get(),
        facebookAnalyticsUseCaseProvider.get(),
        eventsUseCaseProvider.get(),
        billingUseCaseProvider.get(),
        applicationUseCaseProvider.get(),
        configUseCaseProvider.get(),
        userUseCaseProvider.get(),
        settingsUseCaseProvider.get(),
        clientUseCaseProvider.get(),
        vpnStatePresenterProvider.get(),
        vpnTypePresenterProvider.get());
  }

  /**
   * Static factory that forwards to the constructor in the same order and returns the result as
   * the MembersInjector interface type.
   */
  public static MembersInjector<VpnApplication> create(
      Provider<ICrypt> cryptProvider,
      Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<FirebaseAnalyticsUseCase> firebaseAnalyticsUseCaseProvider,
      Provider<GoogleAnalyticsUseCase> googleAnalyticsUseCaseProvider,
      Provider<FacebookAnalyticsUseCase> facebookAnalyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IBillingUseCase> billingUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<IUserBillingUseCase> userUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> vpnTypePresenterProvider) {
    return new VpnApplication_MembersInjector(
        cryptProvider,
        browserPopupUseCaseProvider,
        adsUseCaseProvider,
        analyticsUseCaseProvider,
        firebaseAnalyticsUseCaseProvider,
        googleAnalyticsUseCaseProvider,
        facebookAnalyticsUseCaseProvider,
        eventsUseCaseProvider,
        billingUseCaseProvider,
        applicationUseCaseProvider,
        configUseCaseProvider,
        userUseCaseProvider,
        settingsUseCaseProvider,
        clientUseCaseProvider,
        vpnStatePresenterProvider,
        vpnTypePresenterProvider);
  }

  /**
   * Performs the same injection without building an injector object. It has no explicit null
   * check, so a null instance ends in a NullPointerException from the call itself.
   */
  public static void injectOnMasterBillingCreate(
      VpnApplication instance,
      Provider<ICrypt> cryptProvider,
      Provider<IBrowserPopupUseCase> browserPopupUseCaseProvider,
      Provider<IAdsUseCase> adsUseCaseProvider,
      Provider<IAnalyticsUseCase> analyticsUseCaseProvider,
      Provider<FirebaseAnalyticsUseCase> firebaseAnalyticsUseCaseProvider,
      Provider<GoogleAnalyticsUseCase> googleAnalyticsUseCaseProvider,
      Provider<FacebookAnalyticsUseCase> facebookAnalyticsUseCaseProvider,
      Provider<IEventsUseCase> eventsUseCaseProvider,
      Provider<IBillingUseCase> billingUseCaseProvider,
      Provider<IApplicationUseCase> applicationUseCaseProvider,
      Provider<IConfigUseCase> configUseCaseProvider,
      Provider<IUserBillingUseCase> userUseCaseProvider,
      Provider<ISettingsUseCase> settingsUseCaseProvider,
      Provider<IVpnClientUseCase> clientUseCaseProvider,
      Provider<IVpnStatePresenter> vpnStatePresenterProvider,
      Provider<IUserTypePresenter> vpnTypePresenterProvider) {
    // Same argument list and order as injectMembers, so both paths make the same sequence of get()
    // calls on the given providers.
    instance.onMasterBillingCreate(
        cryptProvider.get(),
        browserPopupUseCaseProvider.get(),
        adsUseCaseProvider.get(),
        analyticsUseCaseProvider.get(),
        firebaseAnalyticsUseCaseProvider.get(),
        googleAnalyticsUseCaseProvider.get(),
        facebookAnalyticsUseCaseProvider.get(),
        eventsUseCaseProvider.get(),
        billingUseCaseProvider.get(),
        applicationUseCaseProvider.get(),
        configUseCaseProvider.get(),
        userUseCaseProvider.get(),
        settingsUseCaseProvider.get(),
        clientUseCaseProvider.get(),
        vpnStatePresenterProvider.get(),
        vpnTypePresenterProvider.get());
  }
}
