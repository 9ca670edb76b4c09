/*
 * Builds every use case, repository and the two shared presenters in onCreate, then acts as the
 * hub that relays their callbacks to one another. Start-up pushes the stored config, user,
 * location and protocol into the use cases directly. It then registers itself as observer of seven
 * use cases and of activity lifecycles, and only after that asks for a fresh config. Later
 * callbacks repeat those pushes with new values, forward event, ad and billing results to
 * analytics, and count started activities to tell ads whether the app is in the foreground.
 * Screens reach the same instances through the component getters.
 */
package com.selrorex.app;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app.di.component.ApplicationComponent;
import com.selrorex.app.interactor.FirebaseAnalyticsUseCase;
import com.selrorex.app_base.IApplicationDelegate;
import com.selrorex.app_base.crypt.Crypt;
import com.selrorex.app_base.interactor.AdsUseCase;
import com.selrorex.app_base.interactor.ApplicationUseCase;
import com.selrorex.app_base.interactor.BillingUseCase;
import com.selrorex.app_base.interactor.ClientUseCase;
import com.selrorex.app_base.interactor.ConfigUseCase;
import com.selrorex.app_base.interactor.IAdsUseCase;
import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.interactor.IApplicationUseCase;
import com.selrorex.app_base.interactor.IBillingUseCase;
import com.selrorex.app_base.interactor.IClientUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.interactor.IEventUseCase;
import com.selrorex.app_base.interactor.ISettingsUseCase;
import com.selrorex.app_base.interactor.SettingsUseCase;
import com.selrorex.app_base.model.IAction;
import com.selrorex.app_base.model.IAdInfo;
import com.selrorex.app_base.model.IAnalytics;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.IInterstitialAction;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.IPurchase;
import com.selrorex.app_base.model.Protocol;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_base.repository.ApplicationRepository;
import com.selrorex.app_base.repository.ConfigLocalRepository;
import com.selrorex.app_base.repository.ConfigRemoteRepository;
import com.selrorex.app_base.repository.SettingsRepository;
import com.selrorex.app_base.utils.ReferrerUtils;
import com.selrorex.app_type1.presenter.IVpnStatePresenter;
import com.selrorex.app_type1.presenter.IVpnTypePresenter;
import com.selrorex.app_type1.presenter.VpnStatePresenter;
import com.selrorex.app_type1.presenter.VpnTypePresenter;
import com.selrorex.model.events.EventsUseCase;
import com.selrorex.model.user.IUser;
import com.selrorex.model.user.IUserUseCase;
import com.selrorex.model.user.IUserUseCaseV01;
import com.selrorex.model.user.User;
import com.selrorex.model.user.UserLocalRepository;
import com.selrorex.model.user.UserRemoteRepositoryV01;
import com.selrorex.model.user.UserUseCaseV01;

import java.util.Locale;
import java.util.UUID;

/**
 * The application: builds every use case and the two shared presenters once, hands them to the
 * screens through {@link ApplicationComponent}, and joins them (config to client, ads, events and
 * user; user, location and protocol to client; events to ads; ads and billing to analytics).
 */
public class VpnApplication extends Application implements IApplicationDelegate, ApplicationComponent,
        IConfigUseCase.Observer<IConfig>, IUserUseCase.Observer, IApplicationUseCase.Observer,
        ISettingsUseCase.Observer, IEventUseCase.Observer, IAdsUseCase.Observer, IBillingUseCase.Observer,
        Application.ActivityLifecycleCallbacks {
    /**
     * Preferences key of the fallback device id that deviceId() writes and reads.
     */
    private static final String KEY_DEVICE_ID = "device-id";

    /**
     * Built from the package name and shared by the config and user repositories, the referrer URL
     * and referrer decryption.
     */
    private Crypt crypt;
    private ConfigUseCase configUseCase;
    /**
     * Kept as a field, apart from the use case that owns it, so each config can set its domain.
     */
    private UserRemoteRepositoryV01 userRemoteRepository;
    private UserUseCaseV01 userUseCase;
    private ApplicationUseCase applicationUseCase;
    private SettingsUseCase settingsUseCase;
    private ClientUseCase clientUseCase;
    private EventsUseCase eventsUseCase;
    private AdsUseCase adsUseCase;
    private FirebaseAnalyticsUseCase analyticsUseCase;
    private BillingUseCase billingUseCase;
    /**
     * Both presenters live for the whole process; create() is called once in onCreate, and the
     * component getters hand out these same objects.
     */
    private VpnStatePresenter vpnStatePresenter;
    private VpnTypePresenter<IUserUseCaseV01> vpnTypePresenter;
    /**
     * Started activities; the app is in the foreground while it is above zero.
     */
    private int startedActivities;
    /**
     * Set only by onBillingPrepared and never cleared; until then onConfigSuccess skips purchase
     * checks.
     */
    private boolean billingPrepared;

    /**
     * Returns this object itself, so the getters below only give real values after onCreate has
     * filled the fields; before that they return null.
     */
    @NonNull
    public final ApplicationComponent getApplicationComponent() {
        return this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        final String packageName = getPackageName();
        // Computed once and passed to the config repository, twice to the user repository, to the
        // referrer URL and to analytics, so they all see the same id.
        final String deviceId = deviceId();
        // Must exist before the repositories and referrer code below, which take it as an
        // argument.
        crypt = new Crypt(packageName);
        configUseCase = new ConfigUseCase(new DefaultConfig(), new ConfigLocalRepository(this),
                new ConfigRemoteRepository(packageName, deviceId, crypt));
        userRemoteRepository = new UserRemoteRepositoryV01(packageName, deviceId, deviceId,
                "android " + Build.VERSION.RELEASE, crypt);
        userUseCase = new UserUseCaseV01(new User(), new UserLocalRepository(this), userRemoteRepository);
        applicationUseCase = new ApplicationUseCase(ReferrerUtils.getGooglePlayAppUrl(this, crypt, deviceId),
                new ApplicationRepository(this));
        settingsUseCase = new SettingsUseCase(new DefaultSettings(), new SettingsRepository(this));
        clientUseCase = new ClientUseCase(new ClientDelegate(this), this);
        eventsUseCase = new EventsUseCase();
        adsUseCase = new AdsUseCase(this, new AdsDelegate());
        analyticsUseCase = new FirebaseAnalyticsUseCase(this, deviceId);
        billingUseCase = new BillingUseCase(this);
        // Built after clientUseCase and userUseCase because the presenters take those use cases.
        vpnStatePresenter = new VpnStatePresenter(clientUseCase);
        vpnStatePresenter.create();
        vpnTypePresenter = new VpnTypePresenter<IUserUseCaseV01>(userUseCase);
        vpnTypePresenter.create();

        // The stored state reaches the client, ads and events first (config() loads only once an
        // hour); the first user call builds the profile.
        clientUseCase.config(configUseCase.getConfig());
        adsUseCase.ads(configUseCase.getConfig().getBannerAd(), configUseCase.getConfig().getInterstitialAd());
        eventsUseCase.setEvents(configUseCase.getConfig().getEvents());
        userRemoteRepository.setDomain(configUseCase.getConfig().getUserServiceDomain());
        // true is passed as typeChanged for the stored user, the same flag onUserSuccess forwards
        // for later users.
        clientUseCase.user(userUseCase.getUser(), true);
        clientUseCase.location(applicationUseCase.location());
        clientUseCase.protocol(settingsUseCase.getSettings().getProtocol());

        // Registration follows the direct pushes above; from here on, new values arrive through
        // this object's callbacks.
        configUseCase.register(this);
        userUseCase.register(this);
        applicationUseCase.register(this);
        settingsUseCase.register(this);
        eventsUseCase.register(this);
        adsUseCase.register(this);
        billingUseCase.register(this);
        // Drives startedActivities through onActivityStarted and onActivityStopped.
        registerActivityLifecycleCallbacks(this);

        // Runs last, so a loaded config finds every observer above already registered when
        // onConfigSuccess relays it.
        configUseCase.config();
    }

    /**
     * Android's id of the device, or a random one kept in the app's preferences where it has none.
     */
    @NonNull
    private String deviceId() {
        // ANDROID_ID may be null, and only then is the preferences fallback used.
        String id = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        if (id == null) {
            // Private preferences file named after the package plus "_device", so the fallback id
            // lasts across launches until the app's data is cleared.
            SharedPreferences preferences = getSharedPreferences(getPackageName() + "_device", MODE_PRIVATE);
            id = preferences.getString(KEY_DEVICE_ID, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply() writes in the background while the id is returned at once; later calls
                // read the stored value instead of making a new one.
                preferences.edit().putString(KEY_DEVICE_ID, id).apply();
            }
        }
        return id;
    }

    @Override
    public IConfigUseCase<IConfig> getConfigUseCase() {
        return configUseCase;
    }

    @Override
    public IUserUseCaseV01 getUserUseCase() {
        return userUseCase;
    }

    @Override
    public IApplicationUseCase getApplicationUseCase() {
        return applicationUseCase;
    }

    @Override
    public ISettingsUseCase getSettingsUseCase() {
        return settingsUseCase;
    }

    @Override
    public IClientUseCase getClientUseCase() {
        return clientUseCase;
    }

    @Override
    public IEventUseCase getEventsUseCase() {
        return eventsUseCase;
    }

    @Override
    public IAdsUseCase getAdsUseCase() {
        return adsUseCase;
    }

    @Override
    public IAnalyticsUseCase getAnalyticsUseCase() {
        return analyticsUseCase;
    }

    @Override
    public IBillingUseCase getBillingUseCase() {
        return billingUseCase;
    }

    @Override
    public IVpnStatePresenter getVpnStatePresenter() {
        return vpnStatePresenter;
    }

    @Override
    public IVpnTypePresenter getVpnTypePresenter() {
        return vpnTypePresenter;
    }

    @Override
    public void onBoot() {
        // Connects at boot only when the stored setting allows it; otherwise does nothing.
        if (settingsUseCase.getSettings().getConnectOnBoot()) {
            clientUseCase.connect();
        }
    }

    @Override
    public void onAppLaunched() {
        // Same rule for launches, using the one-click setting.
        if (settingsUseCase.getSettings().getOneClickConnect()) {
            clientUseCase.connect();
        }
    }

    @Override
    public void onReferrer(@NonNull String referrer) {
        // A referrer that fails to decrypt, or a refer call that throws, is printed and dropped,
        // so the user is not referred.
        try {
            userUseCase.refer(ReferrerUtils.decryptReferrer(crypt, referrer));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onConfigSuccess(@NonNull IConfig config) {
        // Repeats the start-up pushes of onCreate with the loaded config, in the same order.
        clientUseCase.config(config);
        adsUseCase.ads(config.getBannerAd(), config.getInterstitialAd());
        eventsUseCase.setEvents(config.getEvents());
        userRemoteRepository.setDomain(config.getUserServiceDomain());
        // Runs after setDomain, so the user call comes once the loaded user-service domain is set.
        userUseCase.user();
        // Before billing is prepared, purchases are not checked here; onBillingPrepared checks
        // them later with the config current at that time.
        if (billingPrepared) {
            checkPurchases(config);
        }
    }

    @Override
    public void onConfigError(@NonNull Throwable error) {
    }

    @Override
    public void onUserSuccess(@NonNull IUser user, boolean typeChanged) {
        // typeChanged is passed to the client unchanged.
        clientUseCase.user(user, typeChanged);
    }

    @Override
    public void onUserError(@NonNull Throwable throwable) {
    }

    @Override
    public void onLocationChanged(@Nullable ILocation location) {
        // A null location is forwarded as is.
        clientUseCase.location(location);
    }

    @Override
    public void onRateChanged(@NonNull Rate rate) {
    }

    @Override
    public void onOneClickConnectChanged(boolean oneClickConnect) {
    }

    @Override
    public void onConnectOnBootChanged(boolean connectOnBoot) {
    }

    @Override
    public void onProtocolChanged(@NonNull Protocol protocol) {
        clientUseCase.protocol(protocol);
    }

    @Override
    public void onEvent(@NonNull IEvent.Name name) {
        analyticsUseCase.event(name.name().toLowerCase(Locale.ENGLISH));
    }

    @Override
    public void onEventActions(@NonNull IAction[] actions) {
        // Only interstitial actions act here: each asks for an interstitial with its own force
        // flag, other actions are skipped, and an empty array does nothing.
        for (IAction action : actions) {
            if (action instanceof IInterstitialAction) {
                adsUseCase.showInterstitial(((IInterstitialAction) action).showForce());
            }
        }
    }

    @Override
    public void onAdOpened(@NonNull IAdInfo adInfo) {
        analyticsUseCase.event(IAnalytics.EVENT_AD_OPENED, adInfo);
    }

    @Override
    public void onAdClicked(@NonNull IAdInfo adInfo) {
        analyticsUseCase.event(IAnalytics.EVENT_AD_CLICKED, adInfo);
    }

    @Override
    public void onBillingPrepared() {
        // The flag is set before checking, so any config that arrives afterwards also triggers
        // checks.
        billingPrepared = true;
        checkPurchases(configUseCase.getConfig());
    }

    /**
     * Checks the config's premium subscriptions and each of its remove-timer purchases (again when
     * a loaded config arrives after billing is prepared).
     */
    private void checkPurchases(@NonNull IConfig config) {
        // A null purchases block skips both checks.
        IConfig.IPurchases purchases = config.getPurchases();
        // The subscription is checked only with at least one premium id; an empty array sends
        // nothing.
        if (purchases != null && purchases.getPremiumIds() != null && purchases.getPremiumIds().length > 0) {
            billingUseCase.checkSubscription(purchases.getPremiumIds());
        }
        if (purchases != null && purchases.getRemoveTimerIds() != null) {
            // One check per remove-timer id; an empty array makes no calls.
            for (String id : purchases.getRemoveTimerIds()) {
                billingUseCase.checkPurchase(id);
            }
        }
    }

    @Override
    public void onBillingNotSupported() {
        analyticsUseCase.event(IAnalytics.EVENT_BILLING_NOT_SUPPORTED);
    }

    @Override
    public void onPurchase(@NonNull IPurchase purchase) {
        // A purchase that is not purchased is reported as a refund.
        analyticsUseCase.event(purchase.isPurchased()
                ? IAnalytics.EVENT_BILLING_REMOVE_TIMER_PURCHASED
                : IAnalytics.EVENT_BILLING_REMOVE_TIMER_REFUNDED);
    }

    /**
     * One bought subscription of the set counts as purchased.
     */
    @Override
    public void onSubscription(@NonNull IPurchase[] purchases) {
        // OR over all purchases: [not bought, bought] gives true, while an empty array stays false
        // and reports a refund.
        boolean purchased = false;
        for (IPurchase purchase : purchases) {
            purchased |= purchase.isPurchased();
        }
        analyticsUseCase.event(purchased
                ? IAnalytics.EVENT_BILLING_SUBSCRIPTION_PURCHASED
                : IAnalytics.EVENT_BILLING_SUBSCRIPTION_REFUNDED);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Post-increment compares the old count, so only the step from 0 to 1 reports foreground:
        // starting A (0 to 1) reports true, then starting B (1 to 2) reports nothing.
        if (startedActivities++ == 0) {
            adsUseCase.onAppForeground(true);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Pre-decrement compares the new count, so only the last stop (1 to 0) reports background.
        if (--startedActivities == 0) {
            adsUseCase.onAppForeground(false);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
