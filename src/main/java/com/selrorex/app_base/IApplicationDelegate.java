/*
 * Declares three hooks: device boot, app launch, and receipt of a non-null referrer string.
 */
package com.selrorex.app_base;

import android.support.annotation.NonNull;

public interface IApplicationDelegate {
    void onBoot();
    void onAppLaunched();
    void onReferrer(@NonNull String referrer);
}
