/*
 * Adds a setter for each IConfig getter, so a config entity can be filled one field at a time.
 */
package com.selrorex.app_base.model;

public interface IConfigEntity<C extends IConfig> extends IConfig {
    /**
     * Gives the config typed as C, so a versioned entity such as IConfigEntityV001 exposes that
     * version's extra getters.
     */
    C get();

    void setFreeSessionDurationMillis(long freeSessionDurationMillis);

    void setFreeSessionWarningMillis(long freeSessionWarningMillis);

    void setLoadIntervalMillis(long loadIntervalMillis);

    void setFullLocations(ILocation[] fullLocations);

    void setFreeLocations(ILocation[] freeLocations);

    void setEvents(IEvent[] events);

    void setWhatIsMyIpUrl(String whatIsMyIpUrl);

    void setDomains(String[] domains);

    void setUserServiceDomain(String userServiceDomain);

    void setInterstitialAd(IInterstitialAd interstitialAd);

    void setBannerAd(IBannerAd bannerAd);

    void setPurchases(IConfig.IPurchases purchases);

    void setBrowserPopupConfig(IBrowserPopupConfig browserPopupConfig);

    void setSessionResetTimerIntervalMillis(long sessionResetTimerIntervalMillis);

    void setSessionResetTimerMaxCount(int sessionResetTimerMaxCount);
}
