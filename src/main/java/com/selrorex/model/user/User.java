/*
 * Mutable account that UserLocalRepository fills from stored values and UserMapper fills from the
 * server reply. Its field initializers set the defaults, so a new instance is valid before any
 * setter runs.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.model.VpnType;

/**
 * A FREE account with the timer on and no credentials until the setters run.
 */
public final class User implements IUser {
    /**
     * Starts as FREE, so getType() never returns null unless setType is given null.
     */
    private VpnType type = VpnType.FREE;
    private boolean timerEnabled = true;
    /**
     * Both credentials stay null until set, which IUser allows.
     */
    private String username;
    private String password;

    @NonNull
    @Override
    public VpnType getType() {
        return type;
    }

    @Override
    public boolean isTimerEnabled() {
        return timerEnabled;
    }

    @Override
    public String getUsername() {
        return username;
    }

    @Override
    public String getPassword() {
        return password;
    }

    public void setType(@NonNull VpnType type) {
        this.type = type;
    }

    public void setTimerEnabled(boolean timerEnabled) {
        this.timerEnabled = timerEnabled;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
