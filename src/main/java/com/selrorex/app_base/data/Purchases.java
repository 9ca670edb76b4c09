/*
 * Holds two arrays of string ids from configuration, one for removing the timer and one for
 * premium. Both are stored and returned by reference and stay null until set.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IConfig;

public class Purchases implements IConfig.IPurchases {
    private String[] removeTimerIds;
    private String[] premiumIds;

    @Override
    public String[] getRemoveTimerIds() {
        return removeTimerIds;
    }

    @Override
    public String[] getPremiumIds() {
        return premiumIds;
    }

    public void setRemoveTimerIds(String[] removeTimerIds) {
        this.removeTimerIds = removeTimerIds;
    }

    public void setPremiumIds(String[] premiumIds) {
        this.premiumIds = premiumIds;
    }
}
