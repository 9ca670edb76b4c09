/*
 * Fixes the generic parameters of BaseConfigUseCase to the V001 config and entity types and their
 * repositories. It adds no behavior: the constructor only passes the default config and the local
 * and remote repositories to the base class.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IConfigEntityV001;
import com.selrorex.app_base.model.IConfigV001;
import com.selrorex.app_base.repository.IConfigLocalRepository;
import com.selrorex.app_base.repository.IConfigRemoteRepository;

public final class ConfigUseCaseV001 extends BaseConfigUseCase<
        IConfigV001,
        IConfigEntityV001,
        IConfigLocalRepository<IConfigV001, IConfigEntityV001>,
        IConfigRemoteRepository<IConfigV001, IConfigEntityV001>
        > {
    public ConfigUseCaseV001(
            @NonNull IConfigV001 defaultConfig,
            @NonNull IConfigLocalRepository<IConfigV001, IConfigEntityV001> localRepository,
            @NonNull IConfigRemoteRepository<IConfigV001, IConfigEntityV001> remoteRepository
    ) {
        super(defaultConfig, localRepository, remoteRepository);
    }
}
