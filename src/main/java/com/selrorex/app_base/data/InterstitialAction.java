/*
 * Mutable event action that carries a showForce flag and the interstitial ad providers. These
 * start as false and null, are set through the overloaded setters, and are returned unchanged.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IInterstitialAction;

public final class InterstitialAction implements IInterstitialAction {
    private boolean showForce;
    private IAdProvider[] providers;

    @Override
    public boolean showForce() {
        return showForce;
    }

    @Override
    public IAdProvider[] providers() {
        return providers;
    }

    public void showForce(boolean showForce) {
        this.showForce = showForce;
    }

    public void providers(IAdProvider[] providers) {
        this.providers = providers;
    }
}
