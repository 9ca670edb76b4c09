/*
 * Binds the base local repository to the plain IConfig types; create() gives the base class a new
 * Config whenever it needs an entity.
 */
package com.selrorex.app_base.repository;

import android.content.Context;
import android.support.annotation.NonNull;

import com.selrorex.app_base.data.Config;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;

public final class ConfigLocalRepository extends BaseConfigLocalRepository<IConfig, IConfigEntity<IConfig>> {
    public ConfigLocalRepository(@NonNull Context context) {
        super(context);
    }

    @NonNull
    @Override
    protected IConfigEntity<IConfig> create() {
        return new Config();
    }
}
