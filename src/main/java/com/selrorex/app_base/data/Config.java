/*
 * Concrete configuration entity whose get() returns the object itself as IConfig.
 */
package com.selrorex.app_base.data;

import com.selrorex.app_base.model.IConfig;

public final class Config extends BaseConfig<IConfig> {
    @Override
    public final IConfig get() {
        return this;
    }
}
