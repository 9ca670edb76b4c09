/*
 * Read-only view of an account: its VPN type, whether the timer is on, and credentials that may be
 * null.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.model.VpnType;

/**
 * The VPN account of this device.
 */
public interface IUser {
    @NonNull
    VpnType getType();

    boolean isTimerEnabled();

    @Nullable
    String getUsername();

    @Nullable
    String getPassword();
}
