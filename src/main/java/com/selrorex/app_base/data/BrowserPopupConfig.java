/*
 * Mutable browser popup settings: an on/off flag and three long timing values. Each is written by
 * its setter and returned unchanged by the interface getter. All of them stay false or zero until
 * set.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IBrowserPopupConfig;

public final class BrowserPopupConfig implements IBrowserPopupConfig {
    private boolean enable;
    private long interval;
    private long delay;
    private long multiUrlDelay;

    @Override
    public boolean isEnabled() {
        return enable;
    }

    @Override
    public long getInterval() {
        return interval;
    }

    @Override
    public long getDelay() {
        return delay;
    }

    @Override
    public long getMultiUrlDelay() {
        return multiUrlDelay;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMultiUrlDelay(long multiUrlDelay) {
        this.multiUrlDelay = multiUrlDelay;
    }
}
