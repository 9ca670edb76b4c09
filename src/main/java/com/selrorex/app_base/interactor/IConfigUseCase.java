/*
 * Loads a config through config() and exposes the current one; observers receive either the loaded
 * config or the error.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IConfig;

public interface IConfigUseCase<C extends IConfig> {
    void register(@NonNull Observer<C> observer);

    void unregister(@NonNull Observer<C> observer);

    void config();

    @NonNull
    C getConfig();

    interface Observer<C extends IConfig> {
        void onConfigSuccess(@NonNull C config);

        void onConfigError(@NonNull Throwable error);
    }
}
