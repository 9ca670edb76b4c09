/*
 * Mutable holder for an interstitial action's settings: the ad providers, a show behavior and two
 * show flags, each read and written through plain getters and setters with no validation.
 */
package com.selrorex.model.events;

import com.selrorex.model.ads.AdProvider;

public final class InterstitialEventAction extends EventAction {

    /**
     * The array reference is stored and returned as given, so the caller shares it with this
     * object; it stays null until set.
     */
    private AdProvider[] providers;
    private ShowBehavior showBehavior;
    private boolean showForce;
    private boolean showOnlyLoaded;

    public AdProvider[] getProviders() {
        return providers;
    }

    public ShowBehavior getShowBehavior() {
        return showBehavior;
    }

    public boolean isShowForce() {
        return showForce;
    }

    public boolean isShowOnlyLoaded() {
        return showOnlyLoaded;
    }

    public void setProviders(AdProvider[] providers) {
        this.providers = providers;
    }

    public void setShowBehavior(ShowBehavior showBehavior) {
        this.showBehavior = showBehavior;
    }

    public void setShowForce(boolean showForce) {
        this.showForce = showForce;
    }

    public void setShowOnlyLoaded(boolean showOnlyLoaded) {
        this.showOnlyLoaded = showOnlyLoaded;
    }

    public enum ShowBehavior {
        NONE, FOREGROUND, POPUP
    }

}
