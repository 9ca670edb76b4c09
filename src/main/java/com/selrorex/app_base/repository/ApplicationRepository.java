/*
 * Each getter reads one key of a single SharedPreferences file, and each setter writes it back
 * with apply(). A location is split over a name key and a dns key, and only the dns key decides
 * whether one is stored. The rate is kept as its enum constant's name.
 */
package com.selrorex.app_base.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.selrorex.app_base.data.Location;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Rate;

/**
 * Keeps the application state in a private SharedPreferences file. No location is stored until one
 * is chosen, the rate starts as NONE and the add-more flag as true.
 */
public final class ApplicationRepository implements IApplicationRepository {

    private static final String KEY_LOCATION_NAME = "location-name";
    private static final String KEY_LOCATION_DNS = "location-dns";
    private static final String KEY_RATE = "rate";
    private static final String KEY_ADD_MORE_LOCATIONS = "add-more-locations";

    private final SharedPreferences preferences;

    public ApplicationRepository(@NonNull Context context) {
        // The package name plus a suffix keeps this file apart from the user file, which uses the
        // "_user" suffix.
        preferences = context.getSharedPreferences(context.getPackageName() + "_application", Context.MODE_PRIVATE);
    }

    @Nullable
    @Override
    public ILocation location() {
        // A location saved with a null name still reads back, with its name null. A location whose
        // dns was null is read as no location at all.
        if (!preferences.contains(KEY_LOCATION_DNS)) {
            return null;
        }
        Location location = new Location();
        location.name(preferences.getString(KEY_LOCATION_NAME, null));
        location.dns(preferences.getString(KEY_LOCATION_DNS, null));
        return location;
    }

    @Override
    public void location(@Nullable ILocation location) {
        SharedPreferences.Editor editor = preferences.edit();
        if (location == null) {
            editor.remove(KEY_LOCATION_NAME).remove(KEY_LOCATION_DNS);
        } else {
            // Android's putString with a null value removes the key. A location with a null dns
            // therefore leaves no dns key, and location() then returns null.
            editor.putString(KEY_LOCATION_NAME, location.name()).putString(KEY_LOCATION_DNS, location.dns());
        }
        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // following location() call already sees the change.
        editor.apply();
    }

    @NonNull
    @Override
    public Rate rate() {
        // A stored string that names no Rate constant makes valueOf throw
        // IllegalArgumentException.
        return Rate.valueOf(preferences.getString(KEY_RATE, Rate.NONE.name()));
    }

    @Override
    public void rate(@NonNull Rate rate) {
        preferences.edit().putString(KEY_RATE, rate.name()).apply();
    }

    @Override
    public boolean addMoreLocations() {
        // Reads true until a value has been written.
        return preferences.getBoolean(KEY_ADD_MORE_LOCATIONS, true);
    }

    @Override
    public void addMoreLocations(boolean addMoreLocations) {
        preferences.edit().putBoolean(KEY_ADD_MORE_LOCATIONS, addMoreLocations).apply();
    }
}
