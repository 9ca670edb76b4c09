package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

/**
 * The answer of a remote call: a result or the failure.
 */
public interface ResponseCallback<T> {
    void onSuccess(@NonNull T response);

    void onError(@NonNull Throwable throwable);
}
