/*
 * Logs analytics events to Firebase Analytics, with a device id user property set once at
 * construction. Screen changes become "screen_view" events that carry the screen name, and plain
 * events are logged without parameters. Ad events get a name built from the ad's provider, its
 * type and the event name, and carry the provider and type as parameters.
 */
package com.selrorex.app.interactor;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.interactor.IAnalyticsUseCase;
import com.selrorex.app_base.model.IAdInfo;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Locale;

public final class FirebaseAnalyticsUseCase implements IAnalyticsUseCase {
    /**
     * Arguments fill in order provider, type, event name.
     */
    private static final String FORMAT_AD_EVENT = "%s_%s_%s";
    private final FirebaseAnalytics analytics;

    public FirebaseAnalyticsUseCase(@NonNull Context context, @NonNull String deviceId) {
        analytics = FirebaseAnalytics.getInstance(context);
        analytics.setUserProperty("device_id", deviceId);
    }


    @Override
    public void screen(@Nullable String currentScreen) {
        // Null clears the current screen, which is nothing to report.
        if (currentScreen != null) {
            final Bundle params = new Bundle();
            params.putString("screen_name", currentScreen);
            analytics.logEvent("screen_view", params);
        }
    }

    @Override
    public void event(@NonNull String eventName) {
         analytics.logEvent(eventName, null);
    }

    @Override
    public void event(@NonNull String eventName, @NonNull IAdInfo adInfo) {
        // Lowercasing with a fixed English locale keeps names independent of the device locale.
        final String adType = adInfo.type().name().toLowerCase(Locale.ENGLISH);
        final String adProvider = adInfo.providerType().name().toLowerCase(Locale.ENGLISH);
        // For example, provider FOO, type BANNER and event "click" give "foo_banner_click".
        final String join = String.format(
                Locale.ENGLISH,
                FORMAT_AD_EVENT,
                adProvider,
                adType,
                eventName
        );
        final Bundle params = new Bundle();
        params.putString("type", adType);
        params.putString("provider", adProvider);
        analytics.logEvent(join, params);
    }
}
