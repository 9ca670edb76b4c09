/*
 * Mutable interstitial ad settings: a minIntervalMillis value and the providers array. Each is set
 * through its overloaded setter and returned as is by the IInterstitialAd accessors, starting at
 * zero and null.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IInterstitialAd;

public final class InterstitialAd implements IInterstitialAd {
    private long minIntervalMillis;
    private IAdProvider[] providers;

    @Override
    public long minIntervalMillis() {
        return minIntervalMillis;
    }

    @Override
    public IAdProvider[] providers() {
        return providers;
    }

    public void minIntervalMillis(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    public void providers(IAdProvider[] providers) {
        this.providers = providers;
    }
}
