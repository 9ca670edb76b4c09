/*
 * Reads popup settings: an on/off switch plus interval, delay and multi-URL delay as long values.
 */
package com.selrorex.app_base.model;

public interface IBrowserPopupConfig {
    boolean isEnabled();
    long getInterval();
    long getDelay();
    long getMultiUrlDelay();

}
