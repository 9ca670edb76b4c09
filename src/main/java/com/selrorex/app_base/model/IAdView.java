/*
 * An ad that loads itself and reports to listeners. The listener's type parameter lets each
 * subinterface receive its own view type in the callbacks.
 */
package com.selrorex.app_base.model;

import android.support.annotation.NonNull;

public interface IAdView extends IAdInfo {
    void load();

    boolean isLoading();

    boolean isLoaded();

    interface Listener<T extends IAdView> {
        void onLoaded(@NonNull T adView);

        void onError(@NonNull T adView);

        void onOpened(@NonNull T adView);

        void onClicked(@NonNull T adView);

        void onClosed(@NonNull T adView);
    }
}
