/*
 * Fixes the generic parameters of BaseConfigUseCase to the base IConfig type and its entity and
 * repository types. It adds no behavior: the constructor only passes the default config and the
 * local and remote repositories to the base class.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;
import com.selrorex.app_base.repository.IConfigLocalRepository;
import com.selrorex.app_base.repository.IConfigRemoteRepository;

public final class ConfigUseCase extends BaseConfigUseCase<
        IConfig,
        IConfigEntity<IConfig>,
        IConfigLocalRepository<IConfig, IConfigEntity<IConfig>>,
        IConfigRemoteRepository<IConfig, IConfigEntity<IConfig>>
        > {
    public ConfigUseCase(
            @NonNull IConfig defaultConfig,
            @NonNull IConfigLocalRepository<IConfig, IConfigEntity<IConfig>> localRepository,
            @NonNull IConfigRemoteRepository<IConfig, IConfigEntity<IConfig>> remoteRepository
    ) {
        super(defaultConfig, localRepository, remoteRepository);
    }
}
