package com.selrorex.app_base.utils;

import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public final class PreferencesUtils {

    private PreferencesUtils() {
        // for prevent create instance of utility class
    }

    /**
     * Removes the key when present, starting an editor if none was given. Returns the editor, or
     * the given one (null when none was given) when there was nothing to remove.
     */
    @Nullable
    public static SharedPreferences.Editor remove(@NonNull SharedPreferences preferences,
                                                  @NonNull String key,
                                                  @Nullable SharedPreferences.Editor editor) {
        if (preferences.contains(key)) {
            if (editor == null) {
                editor = preferences.edit();
            }
            editor.remove(key);
        }
        return editor;
    }
}
