/*
 * Turns a country code into a display name. A fixed table maps two-letter codes to string
 * resources, with a fallback to a default label or to the raw code.
 */
package com.selrorex.app;

import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class Countries {

    /**
     * Private so the class serves only its static lookup.
     */
    private Countries() {
    }

    /**
     * Keys are upper-case two-letter codes and values are string resource ids. Double-brace
     * initialisation fills an anonymous HashMap subclass once, when the class loads.
     */
    private static final Map<String, Integer> countries = new HashMap<String, Integer>() {{
        put("BG", R.string.bulgaria);
        put("CA", R.string.canada);
        put("CZ", R.string.czech_republic);
        put("FR", R.string.france);
        put("DE", R.string.germany);
        put("HK", R.string.hong_kong);
        put("IE", R.string.ireland);
        put("IT", R.string.italy);
        put("LT", R.string.lithuania);
        put("LU", R.string.luxembourg);
        put("LV", R.string.latvia);
        put("NL", R.string.netherlands);
        put("RO", R.string.romania);
        put("RU", R.string.russian_federation);
        put("SG", R.string.singapore);
        put("ZA", R.string.south_africa);
        put("SE", R.string.sweden);
        put("CH", R.string.switzerland);
        put("UA", R.string.ukraine);
        put("GB", R.string.united_kingdom);
        put("US", R.string.united_states);
    }};

    /**
     * Null or empty gives the optimal-location string. A known code gives its localised name; for
     * example, "US" gives the united_states string. Anything else is returned unchanged, such as
     * "JP" or "us", since the lookup is case-sensitive.
     */
    @NonNull
    public static String getName(@NonNull Resources resources, @Nullable String countryCode) {
        String name;
        if (TextUtils.isEmpty(countryCode)) {
            name = resources.getString(R.string.optimal_location);
        } else if(countries.containsKey(countryCode)) {
            name = resources.getString(countries.get(countryCode));
        } else {
            name = countryCode;
        }
        return name;
    }
}
