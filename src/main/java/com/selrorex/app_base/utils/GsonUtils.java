/*
 * Reads typed members from a Gson JsonObject in two forms: strict getters that throw
 * JsonParseException when the member is absent, and overloads that return a caller default
 * instead. Presence is tested with has(), so a member holding an explicit JSON null counts as
 * present. The string getters map that null to a Java null, while the numeric and boolean getters
 * pass it to Gson's conversion rather than using the default.
 */
package com.selrorex.app_base.utils;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

public final class GsonUtils {

    private GsonUtils() {
        // for prevent create instance of utility class
    }

    /**
     * Absent member throws, explicit null returns null, and any other element goes through
     * getAsString, so a number member 5 comes back as "5".
     */
    @Nullable
    public static String getAsString(@NonNull final JsonObject jsonObject,
                                     @NonNull final String memberName)
            throws JsonParseException {
        if (jsonObject.has(memberName)) {
            final JsonElement jsonElement = jsonObject.get(memberName);
            return jsonElement.isJsonNull() ? null : jsonElement.getAsString();
        }
        throw new JsonParseException("Json element is missing by name \"" + memberName + "\"");
    }

    /**
     * The default applies only when the key is missing; {"a":null} with default "x" returns null,
     * not "x".
     */
    @Nullable
    public static String getAsString(@NonNull final JsonObject jsonObject,
                                     @NonNull final String memberName,
                                     @Nullable final String defaultValue) {
        String result = defaultValue;
        if (jsonObject.has(memberName)) {
            final JsonElement jsonElement = jsonObject.get(memberName);
            result = jsonElement.isJsonNull() ? null : jsonElement.getAsString();
        }
        return result;
    }

    /**
     * Any conversion exception thrown by Gson, such as for a non-numeric string, propagates
     * unchanged because nothing here catches it.
     */
    public static long getAsLong(@NonNull final JsonObject jsonObject,
                                 @NonNull final String memberName) throws JsonParseException {
        if (jsonObject.has(memberName)) {
            return jsonObject.get(memberName).getAsLong();
        }
        throw new JsonParseException("Json element is missing by name \"" + memberName + "\"");
    }

    /**
     * Falls back to defaultValue only for a missing key; a present but unconvertible value still
     * throws from Gson.
     */
    public static long getAsLong(@NonNull final JsonObject jsonObject,
                                 @NonNull final String memberName,
                                 final long defaultValue) {
        long result = defaultValue;
        if (jsonObject.has(memberName)) {
            result = jsonObject.get(memberName).getAsLong();
        }
        return result;
    }

    /**
     * Same contract as the strict long getter, converting with getAsInt instead.
     */
    public static int getAsInt(@NonNull final JsonObject jsonObject,
                               @NonNull final String memberName) throws JsonParseException {
        if (jsonObject.has(memberName)) {
            return jsonObject.get(memberName).getAsInt();
        }
        throw new JsonParseException("Json element is missing by name \"" + memberName + "\"");
    }

    /**
     * Missing key yields defaultValue; a present value is always converted by Gson, even when that
     * conversion fails.
     */
    public static int getAsInt(@NonNull final JsonObject jsonObject,
                               @NonNull final String memberName,
                               final int defaultValue) {
        int result = defaultValue;
        if (jsonObject.has(memberName)) {
            result = jsonObject.get(memberName).getAsInt();
        }
        return result;
    }

    /**
     * For a string primitive, Gson parses the text with Boolean.parseBoolean, so "true" gives true
     * and any other text gives false.
     */
    public static boolean getAsBoolean(@NonNull final JsonObject jsonObject,
                                       @NonNull final String memberName)
            throws JsonParseException {
        if (jsonObject.has(memberName)) {
            return jsonObject.get(memberName).getAsBoolean();
        }
        throw new JsonParseException("Json element is missing by name \"" + memberName + "\"");
    }

    /**
     * Missing key yields defaultValue; an explicit JSON null is handed to Gson rather than
     * replaced by the default.
     */
    public static boolean getAsBoolean(@NonNull final JsonObject jsonObject,
                                       @NonNull final String memberName,
                                       final boolean defaultValue) {
        boolean result = defaultValue;
        if (jsonObject.has(memberName)) {
            result = jsonObject.get(memberName).getAsBoolean();
        }
        return result;
    }

}
