/*
 * Extends the base config with an analytics id string.
 */
package com.selrorex.app_base.model;

public interface IConfigV001 extends IConfig {
    String getAnalyticsId();
}
