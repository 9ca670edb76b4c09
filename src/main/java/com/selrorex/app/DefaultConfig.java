/*
 * Built-in values for the app's configuration interface: one settings host, an account service
 * host and an IP lookup URL, a one-hour load interval and free-session length, and a ten-minute
 * warning time. Locations, ads, events and both purchase id lists are returned as null rather than
 * as empty arrays, so any reader of this config must handle null. Browser popups are reported
 * disabled, and the session reset timer interval and count are both zero.
 */
package com.selrorex.app;

import com.selrorex.app_base.model.IBannerAd;
import com.selrorex.app_base.model.IBrowserPopupConfig;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.IInterstitialAd;
import com.selrorex.app_base.model.ILocation;

final class DefaultConfig implements IConfig {
    @Override
    public String[] getDomains() {
        // A new array is built on each call, so a caller that changes it does not affect later
        // calls.
        return new String[]{"http://settings-host.example"};
    }

    @Override
    public String getUserServiceDomain() {
        return "http://accounts-host.example";
    }

    @Override
    public String getWhatIsMyIpUrl() {
        return "http://whatismyip.li";
    }

    @Override
    public ILocation[] getFreeLocations() {
        return null;
    }

    @Override
    public ILocation[] getFullLocations() {
        return null;
    }

    @Override
    public long getLoadIntervalMillis() {
        // 60 * 60 * 1000 = 3,600,000 ms, one hour; the int product fits easily before widening to
        // long.
        return 60 * 60 * 1000;
    }

    @Override
    public long getFreeSessionDurationMillis() {
        // Also 3,600,000 ms.
        return 60 * 60 * 1000;
    }

    @Override
    public long getFreeSessionWarningMillis() {
        // 10 * 60 * 1000 = 600,000 ms.
        return 10 * 60 * 1000; // 10 mins
    }

    @Override
    public IBannerAd getBannerAd() {
        return null;
    }

    @Override
    public IInterstitialAd getInterstitialAd() {
        return null;
    }

    @Override
    public IEvent[] getEvents() {
        return null;
    }

    @Override
    public long getSessionResetTimerIntervalMillis() {
        return 0;
    }

    @Override
    public int getSessionResetTimerMaxCount() {
        return 0;
    }

    @Override
    public IBrowserPopupConfig getBrowserPopupConfig() {
        // Each call builds a new anonymous object with the feature off and every timing at zero.
        return new IBrowserPopupConfig() {
            @Override
            public boolean isEnabled() {
                return false;
            }

            @Override
            public long getInterval() {
                return 0;
            }

            @Override
            public long getDelay() {
                return 0;
            }

            @Override
            public long getMultiUrlDelay() {
                return 0;
            }
        };
    }

    @Override
    public IPurchases getPurchases() {
        // Each call builds a new object; both id lists come back null, not empty.
        return new IPurchases() {
            @Override
            public String[] getRemoveTimerIds() {
                return null;
            }

            @Override
            public String[] getPremiumIds() {
                return null;
            }
        };
    }
}
