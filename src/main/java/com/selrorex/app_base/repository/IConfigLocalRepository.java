/*
 * Stores a config locally: reads it with a fallback default, writes it, and tracks when it was
 * last loaded.
 */
package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;

public interface IConfigLocalRepository<C extends IConfig, CE extends IConfigEntity<C>> {
    @NonNull
    CE getConfig(@NonNull C defaultValue);

    void setConfig(@NonNull C value);

    long getLastLoadTimeMillis();

    void setLastLoadTimeMillis(long millis);
}
