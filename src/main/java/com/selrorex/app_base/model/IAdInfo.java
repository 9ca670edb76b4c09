package com.selrorex.app_base.model;

import android.support.annotation.NonNull;

/**
 * What an ad is and who serves it.
 */
public interface IAdInfo {
    @NonNull
    IAd.Type type();

    @NonNull
    IAdProvider.Type providerType();
}
