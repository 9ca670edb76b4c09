/*
 * Read-only app configuration: free-session timing, full and free location lists, events, network
 * domains, ad and purchase settings, popup settings and session-reset timer values.
 */
package com.selrorex.app_base.model;

public interface IConfig {

    long getFreeSessionDurationMillis();

    long getFreeSessionWarningMillis();

    long getLoadIntervalMillis();

    ILocation[] getFullLocations();

    ILocation[] getFreeLocations();

    IEvent[] getEvents();

    String getWhatIsMyIpUrl();

    String[] getDomains();

    String getUserServiceDomain();

    IInterstitialAd getInterstitialAd();

    IBannerAd getBannerAd();

    IPurchases getPurchases();

    IBrowserPopupConfig getBrowserPopupConfig();

    long getSessionResetTimerIntervalMillis();

    int getSessionResetTimerMaxCount();

    /**
     * Groups purchase ids by kind, premium ids apart from remove-timer ids.
     */
    interface IPurchases {
        String[] getPremiumIds();
        String[] getRemoveTimerIds();
    }
}
