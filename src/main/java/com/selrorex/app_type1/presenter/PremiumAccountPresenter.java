/*
 * Shows subscription products for the premium ids in the current config each time a view attaches,
 * and starts a purchase for a chosen sku. It keeps no reference to the view, and its create,
 * detach and destroy do nothing.
 */
package com.selrorex.app_type1.presenter;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.selrorex.app_base.interactor.IBillingUseCase;
import com.selrorex.app_base.interactor.IConfigUseCase;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_type1.view.IPremiumAccountView;

public final class PremiumAccountPresenter implements IPremiumAccountPresenter {
    private final IConfigUseCase<IConfig> configUseCase;
    private final IBillingUseCase billingUseCase;

    public PremiumAccountPresenter(@NonNull IConfigUseCase<IConfig> configUseCase,
                                   @NonNull IBillingUseCase billingUseCase) {
        this.configUseCase = configUseCase;
        this.billingUseCase = billingUseCase;
    }

    @Override
    public void create() {

    }

    @Override
    public void attachView(@NonNull IPremiumAccountView view) {
        IConfig.IPurchases purchases = configUseCase.getConfig().getPurchases();
        // A config with no purchases block or no premium ids shows null products without asking
        // billing. The lookup repeats on every attach, so a changed config takes effect at the
        // next attach.
        if (purchases == null || purchases.getPremiumIds() == null) {
            view.onShowProducts(null);
        } else {
            view.onShowProducts(billingUseCase.getSubscriptionDetails(purchases.getPremiumIds()));
        }

    }

    @Override
    public void detachView(@NonNull IPremiumAccountView view) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void subscription(@NonNull Activity activity, @NonNull String sku) {
        billingUseCase.subscription(activity, sku);
    }

}
