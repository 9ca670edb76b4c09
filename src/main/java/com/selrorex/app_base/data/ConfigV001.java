/*
 * Configuration entity that adds an analytics id to the shared base fields. get() returns the
 * instance itself typed as IConfigV001, so no copy is made.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IConfigEntityV001;
import com.selrorex.app_base.model.IConfigV001;

public final class ConfigV001 extends BaseConfig<IConfigV001> implements IConfigEntityV001 {
    private String analyticsId;

    @Override
    public IConfigV001 get() {
        return this;
    }

    @Override
    public String getAnalyticsId() {
        return analyticsId;
    }

    @Override
    public void setAnalyticsId(String analyticsId) {
        this.analyticsId = analyticsId;
    }
}
