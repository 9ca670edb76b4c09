/*
 * Base for keeping a typed config current. The constructor loads the cached config entity and last
 * load time from the local repository. config() asks the remote repository for a fresh entity from
 * a randomly chosen domain once the cached entity's load interval has passed. On success the
 * entity is replaced, persisted with its load time, and sent to observers. An error resets the
 * load time so the next call tries again.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;
import com.selrorex.app_base.repository.IConfigLocalRepository;
import com.selrorex.app_base.repository.IConfigRemoteRepository;
import com.selrorex.app_base.repository.ResponseCallback;

import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;

public abstract class BaseConfigUseCase<C extends IConfig, CE extends IConfigEntity<C>, LR extends IConfigLocalRepository<C, CE>, RR extends IConfigRemoteRepository<C, CE>> implements IConfigUseCase<C> {
    protected final Set<Observer<C>> observers = new LinkedHashSet<>();
    protected final LR localRepository;
    protected final RR remoteRepository;
    private CE config;
    private long lastLoadTimeMillis;

    public BaseConfigUseCase(@NonNull C config, @NonNull LR localRepository, @NonNull RR remoteRepository) {
        this.localRepository = localRepository;
        this.remoteRepository = remoteRepository;
        // The passed config goes to the local repository, and the entity it returns is used from
        // then on.
        this.config = localRepository.getConfig(config);
        this.lastLoadTimeMillis = localRepository.getLastLoadTimeMillis();
    }

    @Override
    public final void register(@NonNull Observer<C> observer) {
        observers.add(observer);
    }

    @Override
    public final void unregister(@NonNull Observer<C> observer) {
        observers.remove(observer);
    }

    @NonNull
    @Override
    public final C getConfig() {
        return config.get();
    }

    @Override
    public final void config() {
        long now = System.currentTimeMillis();
        // The interval comes from the current entity, so a newly loaded entity sets the wait
        // before the next fetch. Example: with an interval of 3600000 and a last load of 0, the
        // first call fetches at once.
        if (now - lastLoadTimeMillis >= config.getLoadIntervalMillis()) {
            // The time is stored before the request, so repeated calls within the interval start
            // no second request while one is pending.
            lastLoadTimeMillis = now;
            // Each domain has an equal chance of being picked. An empty domains array makes
            // nextInt(0) throw IllegalArgumentException.
            String domain = config.getDomains()[new Random().nextInt(config.getDomains().length)];
            remoteRepository.config(domain, new ResponseCallback<CE>() {

                @Override
                public void onSuccess(@NonNull CE response) {
                    config = response;
                    localRepository.setConfig(response.get());
                    // Persists the time the request started, not the time the response arrived.
                    localRepository.setLastLoadTimeMillis(lastLoadTimeMillis);
                    for (Observer<C> observer : observers) {
                        observer.onConfigSuccess(response.get());
                    }
                }

                @Override
                public void onError(@NonNull Throwable throwable) {
                    throwable.printStackTrace();
                    // Zeroing the time makes the next config() call pass the interval check,
                    // unless the interval exceeds the current epoch time.
                    lastLoadTimeMillis = 0L;
                    for (Observer<C> observer : observers) {
                        observer.onConfigError(throwable);
                    }
                }
            });
        }
    }
}
