/*
 * Holds the configuration values shared by every config entity as plain fields, each with a getter
 * and a setter. Whoever builds the object fills them in, and they are read back through
 * IConfigEntity. The type parameter is what subclasses return from get(); Config and ConfigV001
 * return the object itself. Arrays and nested objects are stored and handed out as given, so a
 * caller that changes a returned array changes this object too. Every field stays null or zero
 * until its setter runs.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IBannerAd;
import com.selrorex.app_base.model.IBrowserPopupConfig;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.IInterstitialAd;
import com.selrorex.app_base.model.ILocation;

public abstract class BaseConfig<C extends IConfig> implements IConfigEntity<C> {
    private String[] domains;
    private String userServiceDomain;
    private String whatIsMyIpUrl;
    /**
     * Free and full location lists are held separately, and neither setter checks how one relates
     * to the other.
     */
    private ILocation[] freeLocations;
    private ILocation[] fullLocations;
    /**
     * Zero until set, like the other long and int fields; the getters do no defaulting or range
     * checks.
     */
    private long loadIntervalMillis;
    private long freeSessionDurationMillis;
    private long freeSessionWarningMillis;
    private IBannerAd bannerAd;
    private IInterstitialAd interstitialAd;
    private IConfig.IPurchases purchases;
    private IEvent[] events;
    /**
     * Paired with sessionResetTimerMaxCount below; both are stored as given, with no check that
     * either is positive.
     */
    private long sessionResetTimerIntervalMillis;
    private int sessionResetTimerMaxCount;
    private IBrowserPopupConfig browserPopupConfig;

    @Override
    public final String[] getDomains() {
        return domains;
    }

    @Override
    public final String getUserServiceDomain() {
        return userServiceDomain;
    }

    @Override
    public final String getWhatIsMyIpUrl() {
        return whatIsMyIpUrl;
    }

    @Override
    public final ILocation[] getFreeLocations() {
        return freeLocations;
    }

    @Override
    public final ILocation[] getFullLocations() {
        return fullLocations;
    }

    @Override
    public final long getLoadIntervalMillis() {
        return loadIntervalMillis;
    }

    @Override
    public final long getFreeSessionDurationMillis() {
        return freeSessionDurationMillis;
    }

    @Override
    public final long getFreeSessionWarningMillis() {
        return freeSessionWarningMillis;
    }

    @Override
    public final IBannerAd getBannerAd() {
        return bannerAd;
    }

    @Override
    public final IInterstitialAd getInterstitialAd() {
        return interstitialAd;
    }

    @Override
    public final IEvent[] getEvents() {
        return events;
    }

    @Override
    public final long getSessionResetTimerIntervalMillis() {
        return sessionResetTimerIntervalMillis;
    }

    @Override
    public final int getSessionResetTimerMaxCount() {
        return sessionResetTimerMaxCount;
    }

    @Override
    public final IBrowserPopupConfig getBrowserPopupConfig() {
        return browserPopupConfig;
    }

    /**
     * Unlike the other accessors, this one and setPurchases are not final, so subclasses may
     * override how purchases are read and stored.
     */
    @Override
    public IConfig.IPurchases getPurchases() {
        return purchases;
    }

    @Override
    public final void setDomains(String[] domains) {
        this.domains = domains;
    }

    @Override
    public final void setUserServiceDomain(String userServiceDomain) {
        this.userServiceDomain = userServiceDomain;
    }

    @Override
    public final void setWhatIsMyIpUrl(String whatIsMyIpUrl) {
        this.whatIsMyIpUrl = whatIsMyIpUrl;
    }

    @Override
    public final void setFreeLocations(ILocation[] freeLocations) {
        this.freeLocations = freeLocations;
    }

    @Override
    public final void setFullLocations(ILocation[] fullLocations) {
        this.fullLocations = fullLocations;
    }

    @Override
    public final void setLoadIntervalMillis(long loadIntervalMillis) {
        this.loadIntervalMillis = loadIntervalMillis;
    }

    @Override
    public final void setFreeSessionDurationMillis(long freeSessionDurationMillis) {
        this.freeSessionDurationMillis = freeSessionDurationMillis;
    }

    @Override
    public final void setFreeSessionWarningMillis(long freeSessionWarningMillis) {
        this.freeSessionWarningMillis = freeSessionWarningMillis;
    }

    @Override
    public final void setBannerAd(IBannerAd bannerAd) {
        this.bannerAd = bannerAd;
    }

    @Override
    public final void setInterstitialAd(IInterstitialAd interstitialAd) {
        this.interstitialAd = interstitialAd;
    }

    @Override
    public final void setEvents(IEvent[] events) {
        this.events = events;
    }

    @Override
    public final void setSessionResetTimerIntervalMillis(long sessionResetTimerIntervalMillis) {
        this.sessionResetTimerIntervalMillis = sessionResetTimerIntervalMillis;
    }

    @Override
    public final void setSessionResetTimerMaxCount(int sessionResetTimerMaxCount) {
        this.sessionResetTimerMaxCount = sessionResetTimerMaxCount;
    }

    @Override
    public final void setBrowserPopupConfig(IBrowserPopupConfig browserPopupConfig) {
        this.browserPopupConfig = browserPopupConfig;
    }

    @Override
    public void setPurchases(IConfig.IPurchases purchases) {
        this.purchases = purchases;
    }
}
