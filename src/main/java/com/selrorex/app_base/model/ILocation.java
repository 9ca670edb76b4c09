package com.selrorex.app_base.model;

import android.support.annotation.Nullable;

/**
 * A VPN location: its country code (null for the optimal location) and its server name.
 */
public interface ILocation {
    @Nullable
    String name();

    String dns();
}
