package com.selrorex.app_base.error;

import android.text.TextUtils;

/**
 * The profile can't connect. The mask has a bit for each missing value: MISSING_LOCATION,
 * MISSING_USERNAME, MISSING_PASSWORD.
 */
public final class ProfileError extends Error {
    public static final int MISSING_LOCATION = 1;
    public static final int MISSING_USERNAME = 2;
    public static final int MISSING_PASSWORD = 4;

    private final int mask;

    public ProfileError(int mask) {
        this.mask = mask;
    }

    public int mask() {
        return mask;
    }

    public static int credentials(String username, String password) {
        return (TextUtils.isEmpty(username) ? MISSING_USERNAME : 0)
                | (TextUtils.isEmpty(password) ? MISSING_PASSWORD : 0);
    }
}
