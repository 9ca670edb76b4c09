/*
 * Requests a config from a server domain, and the outcome is delivered through a ResponseCallback
 * instead of being returned.
 */
package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;

public interface IConfigRemoteRepository<C extends IConfig, CE extends IConfigEntity<C>> {
    void config(@NonNull String domain, @NonNull ResponseCallback<CE> cb);
}
