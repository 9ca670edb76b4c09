/*
 * Sends debug and error messages to Android's Log under a single tag set by init. Until init
 * receives a non-null tag, or after it receives null, every log call is dropped.
 */
package com.selrorex.app_base.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

public final class LoggerUtils {

    @Nullable
    private static String tag;

    private LoggerUtils() {
        // for prevent create instance of utility class
    }

    /**
     * Passing null switches all logging off.
     */
    public static void init(@Nullable final String tag) {
        LoggerUtils.tag = tag;
    }

    public static void debug(@NonNull final String message) {
        if (tag != null) {
            Log.d(tag, message);
        }
    }

    public static void error(@NonNull final String message, @Nullable final Throwable e) {
        if (tag != null) {
            if (e == null) {
                Log.e(tag, message);
            } else {
                Log.e(tag, message, e);
            }
        }
    }

}
