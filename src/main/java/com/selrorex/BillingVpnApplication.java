/*
 * Adds store billing to the base VPN application. Product ids from the billing config map to one
 * of two actions. The billing use case is asked to check subscriptions and purchases, and the
 * results become timer and premium-user changes. onBillingCreate must run first: it stores the
 * billing use case, builds the id map and registers for callbacks before the base set-up. The map
 * is rebuilt on every config load, but the subscription check tied to config load runs only once.
 */
package com.selrorex;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.android.lib_vpn.VpnState;
import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.ads.IAdsUseCase;
import com.selrorex.model.analytics.IAnalyticsUseCase;
import com.selrorex.model.application.IApplicationUseCase;
import com.selrorex.model.billing.BillingConfig;
import com.selrorex.model.billing.IBillingUseCase;
import com.selrorex.model.billing.Purchase;
import com.selrorex.model.browser_popup.IBrowserPopupUseCase;
import com.selrorex.model.client.IVpnClientUseCase;
import com.selrorex.model.config.Config;
import com.selrorex.model.config.IConfigUseCase;
import com.selrorex.model.events.IEventsUseCase;
import com.selrorex.model.settings.ISettingsUseCase;
import com.selrorex.model.user.IUserBillingUseCase;
import com.selrorex.model.user.UserType;
import com.selrorex.presenter.IUserTypePresenter;
import com.selrorex.presenter.IVpnStatePresenter;
import com.selrorex.utils.LoggerUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Provide {@link IBillingUseCase}
 */
public abstract class BillingVpnApplication extends BaseVpnApplication<IUserBillingUseCase>
        implements IBillingUseCase.Observer {

    private IBillingUseCase billingUseCase;
    /**
     * Maps product id to action. onBillingConfigChanged rebuilds it from scratch, so ids dropped
     * from the config stop matching.
     */
    private final Map<String,BillingAction> billingActions = new HashMap<>();
    /**
     * Both actions are single shared instances with no state of their own, so many ids can map to
     * the same object.
     */
    private final BillingAction removeTimerBillingAction = new RemoveTimerBillingAction();
    private final BillingAction premiumBillingAction = new PremiumBillingAction();

    /**
     * Cleared on the first config load so later loads do not repeat the subscription check.
     */
    private boolean checkSubscription = true;

    protected final IBillingUseCase getBillingUseCase() {
        return billingUseCase;
    }

    protected final void onBillingCreate(@NonNull ICrypt crypt,
                                         @NonNull IBrowserPopupUseCase browserPopupUseCase,
                                         @NonNull IAdsUseCase adsUseCase,
                                         @NonNull IAnalyticsUseCase analyticsUseCase,
                                         @NonNull IEventsUseCase eventsUseCase,
                                         @NonNull IBillingUseCase billingUseCase,
                                         @NonNull IApplicationUseCase applicationUseCase,
                                         @NonNull IConfigUseCase configUseCase,
                                         @NonNull IUserBillingUseCase userUseCase,
                                         @NonNull ISettingsUseCase settingsUseCase,
                                         @NonNull IVpnClientUseCase vpnClientUseCase,
                                         @NonNull IVpnStatePresenter vpnStatePresenter,
                                         @NonNull IUserTypePresenter vpnTypePresenter){
        // Stored before register so callbacks that use billingUseCase find it set. The map is
        // built from the current config first for the same reason.
        this.billingUseCase = billingUseCase;
        onBillingConfigChanged(configUseCase.getConfig().getBillingConfig());
        billingUseCase.register(this);
        onCreate(crypt, browserPopupUseCase, adsUseCase, analyticsUseCase, eventsUseCase, applicationUseCase,
                configUseCase, userUseCase, settingsUseCase, vpnClientUseCase, vpnStatePresenter, vpnTypePresenter);
    }

    @Override
    public void onBillingNotSupported() {
        getAnalyticsUseCase().event("billing_not_supported");
        Toast.makeText(this, "Billing not supported", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBillingPrepared() {
        // Runs on every prepared callback, unlike the once-only check in onConfigLoaded. A null or
        // empty id list skips the check.
        String[] premiumIds = getConfigUseCase().getConfig().getBillingConfig().getPremiumIds();
        if (premiumIds != null && premiumIds.length > 0) {
            billingUseCase.checkSubscription(premiumIds);
        }
    }

    @Override
    public void onConfigLoaded(@NonNull Config config) {
        super.onConfigLoaded(config);
        onBillingConfigChanged(config.getBillingConfig());
        if (checkSubscription) {
            checkSubscription = false;
            String[] premiumIds = config.getBillingConfig().getPremiumIds();
            if (premiumIds != null && premiumIds.length > 0) {
                billingUseCase.checkSubscription(premiumIds);
            }
        }
    }

    private void onBillingConfigChanged(@Nullable BillingConfig billingConfig) {
        // A null config leaves the map empty, so onPurchase then ignores every purchase.
        billingActions.clear();
        if (billingConfig != null) {
            if (billingConfig.getRemoveTimerIds() != null) {
                for (String id : billingConfig.getRemoveTimerIds()) {
                    billingActions.put(id, removeTimerBillingAction);
                }
            }
            if (billingConfig.getPremiumIds() != null) {
                // Premium ids are put after remove-timer ids, so an id listed in both ends up
                // mapped to the premium action.
                for (String id : billingConfig.getPremiumIds()) {
                    billingActions.put(id, premiumBillingAction);
                }
            }
        }
    }

    @Override
    public void onPurchase(@NonNull Purchase[] purchases) {
        // Only the first purchase with a known id picks the action, and that action gets the whole
        // array. For example, with [a, b], where a is a remove-timer id and b a premium id, only
        // the remove-timer action runs, and it gets both purchases. An empty array or all-unknown
        // ids do nothing.
        for (Purchase purchase : purchases) {
            BillingAction billingAction = billingActions.get(purchase.getId());
            if (billingAction != null) {
                billingAction.onPurchase(purchases);
                break;
            }
        }
    }

    @Override
    public void onVpnClientStateChanged(@NonNull VpnState vpnState) {
        super.onVpnClientStateChanged(vpnState);
        // Remove-timer purchases are checked on each connect, but only for users who are not
        // premium and only when the config lists remove-timer ids.
        if (vpnState instanceof VpnState.Connected) {
            boolean premium = UserType.isPremium(getUserUseCase().getUser().getType());
            if (!premium) {
                String[] removeTimerIds = getConfigUseCase().getConfig().getBillingConfig().getRemoveTimerIds();
                if (removeTimerIds != null && removeTimerIds.length > 0) {
                    billingUseCase.checkPurchase(removeTimerIds);
                }
            }
        }
    }

    /**
     * True if any purchase is purchased, false for an empty array. Logs each purchase up to the
     * first purchased one.
     */
    private boolean isPurchased(@NonNull Purchase[] purchases) {
        boolean purchased = false;
        for (Purchase purchase : purchases) {
            LoggerUtils.debug("BillingVpnApplication<isPurchased>: " + purchase.getId() + " = " + purchase.isPurchased());
            if (purchase.isPurchased()) {
                purchased = true;
                break;
            }
        }
        return purchased;
    }

    private final class RemoveTimerBillingAction implements BillingAction {
        @Override
        public void onPurchase(@NonNull Purchase[] purchases) {
            boolean purchased = isPurchased(purchases);
            // Acts only when the timer state disagrees with the purchase: purchased with the timer
            // on, or not purchased with it off. For example, purchased true and enabled true sets
            // enabled to false. Agreeing states change nothing and send nothing.
            if (getConfigUseCase().getConfig().getTimerConfig().isEnabled() == purchased) {
                Config config = getConfigUseCase().getConfig();
                config.getTimerConfig().setEnabled(!purchased);
                getConfigUseCase().setConfig(config);
                getUserUseCase().purchase(purchases, new ResponseCallback<Integer>() {
                    @Override
                    public void onError(@NonNull Throwable throwable) {
                        throwable.printStackTrace();
                    }

                    @Override
                    public void onSuccess(@NonNull Integer code) {
                        // Only code 200 triggers a config reload; other codes are ignored and
                        // errors are only printed.
                        if (200 == code) {
                            getConfigUseCase().loadConfig(true);
                        }
                    }
                });
            }
        }
    }

    private final class PremiumBillingAction implements BillingAction {
        @Override
        public void onPurchase(@NonNull Purchase[] purchases) {
            boolean purchased = isPurchased(purchases);
            // Changes go out only when the purchase result and the stored user type disagree. A
            // premium user with no purchase only has the purchases reported here; the type is left
            // as it is.
            if (purchased && !UserType.isPremium(getUserUseCase().getUser().getType())) {
                getUserUseCase().setType(UserType.PREMIUM);
                getUserUseCase().subscription(purchases);
            } else if (!purchased && UserType.isPremium(getUserUseCase().getUser().getType())) {
                getUserUseCase().subscription(purchases);
            }
        }
    }

    /**
     * Implementation contain logic for different business logic. It
     * a Strategy pattern.
     */
    interface BillingAction {
        /**
         * Receives the whole purchase array from the callback, not only the purchase whose id
         * matched.
         */
        void onPurchase(@NonNull Purchase[] purchases);
    }
}
