/*
 * Interstitial ad config: the providers of IAd plus minIntervalMillis.
 */
package com.selrorex.app_base.model;

public interface IInterstitialAd extends IAd {
    long minIntervalMillis();
}
