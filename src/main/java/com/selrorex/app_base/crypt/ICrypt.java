package com.selrorex.app_base.crypt;

import android.support.annotation.NonNull;

/**
 * Encrypts the bodies that the app and its servers exchange.
 */
public interface ICrypt {
    @NonNull
    String encrypt(@NonNull String value) throws Exception;

    @NonNull
    String decrypt(@NonNull String value) throws Exception;
}
