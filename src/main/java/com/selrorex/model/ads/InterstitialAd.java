/*
 * Holds the two interstitial settings on top of Ad: whether to preload, and the minimum gap in
 * milliseconds, each as a plain field with a getter and setter.
 */
package com.selrorex.model.ads;

public final class InterstitialAd extends Ad {
    private boolean preload;
    private long minIntervalMillis;

    public long getMinIntervalMillis() {
        return minIntervalMillis;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setMinIntervalMillis(long minIntervalMillis) {
        this.minIntervalMillis = minIntervalMillis;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }
}
