/*
 * Sends screen views and named events to analytics; an ad event also carries the ad's info.
 */
package com.selrorex.app_base.interactor;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.model.IAdInfo;

public interface IAnalyticsUseCase {
    void screen(@Nullable String screen);

    void event(@NonNull String eventName);

    void event(@NonNull String eventName, @NonNull IAdInfo adInfo);
}
