/*
 * Writable V001 config that adds a setter for the analytics id to the shared setters.
 */
package com.selrorex.app_base.model;

public interface IConfigEntityV001 extends IConfigEntity<IConfigV001>, IConfigV001 {
    void setAnalyticsId(String analyticsId);
}
