/*
 * Stores the account in the package's "_user" SharedPreferences file, with one key per field.
 * getUser builds a fresh User, taking every key that was never stored from defaultUser. The first
 * read before any setUser is therefore a copy of the defaults. setUser writes all four fields
 * through one editor.
 */
package com.selrorex.model.user;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.selrorex.model.VpnType;

public final class UserLocalRepository implements IUserLocalRepository {

    private static final String KEY_USERNAME = "username";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_TYPE = "type";
    private static final String KEY_TIMER = "timer";

    private final SharedPreferences preferences;

    public UserLocalRepository(@NonNull Context context) {
        preferences = context.getSharedPreferences(context.getPackageName() + "_user", Context.MODE_PRIVATE);
    }

    @NonNull
    @Override
    public User getUser(@NonNull IUser defaultUser) {
        User user = new User();
        user.setUsername(preferences.getString(KEY_USERNAME, defaultUser.getUsername()));
        user.setPassword(preferences.getString(KEY_PASSWORD, defaultUser.getPassword()));
        // The type is stored by enum name. A stored string that names no VpnType constant makes
        // valueOf throw IllegalArgumentException.
        user.setType(VpnType.valueOf(preferences.getString(KEY_TYPE, defaultUser.getType().name())));
        user.setTimerEnabled(preferences.getBoolean(KEY_TIMER, defaultUser.isTimerEnabled()));
        return user;
    }

    @Override
    public void setUser(@NonNull IUser user) {
        // A single editor makes the four keys change together. A null username or password removes
        // its key, so the next getUser falls back to defaultUser for that field.
        preferences.edit()
                .putString(KEY_USERNAME, user.getUsername())
                .putString(KEY_PASSWORD, user.getPassword())
                .putString(KEY_TYPE, user.getType().name())
                .putBoolean(KEY_TIMER, user.isTimerEnabled())
                .apply();
    }
}
