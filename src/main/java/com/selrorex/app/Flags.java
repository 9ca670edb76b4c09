/*
 * Maps a two-letter country code to a flag drawable resource id through one static table filled
 * when the class loads, with one fallback drawable for no code and another for a code absent from
 * the table.
 */
package com.selrorex.app;

import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Country code to flag drawable, for the codes of {@link Countries}.
 */
public final class Flags {

    /**
     * Private constructor, so the class only offers its static lookup.
     */
    private Flags() {
    }

    /**
     * An anonymous HashMap subclass filled in its instance initializer; every key is upper-case
     * and get() compares strings exactly, so "us" misses "US" and takes the fallback.
     */
    private static final Map<String, Integer> flags = new HashMap<String, Integer>() {{
        put("BG", R.drawable.flag_bg);
        put("CA", R.drawable.flag_ca);
        put("CZ", R.drawable.flag_cz);
        put("FR", R.drawable.flag_fr);
        put("DE", R.drawable.flag_de);
        put("HK", R.drawable.flag_hk);
        put("IE", R.drawable.flag_ie);
        put("IT", R.drawable.flag_it);
        put("LT", R.drawable.flag_lt);
        put("LU", R.drawable.flag_lu);
        put("LV", R.drawable.flag_lv);
        put("NL", R.drawable.flag_nl);
        put("RO", R.drawable.flag_ro);
        put("RU", R.drawable.flag_ru);
        put("SG", R.drawable.flag_sg);
        put("ZA", R.drawable.flag_za);
        put("SE", R.drawable.flag_se);
        put("CH", R.drawable.flag_ch);
        put("UA", R.drawable.flag_ua);
        put("GB", R.drawable.flag_gb);
        put("US", R.drawable.flag_us);
    }};

    /**
     * A null or empty code is the optimal location; an unknown code gets the unknown flag.
     */
    @DrawableRes
    public static int getIcon(@Nullable String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return R.drawable.flag_optimal;
        }
        // Example: "DE" returns flag_de, while "XX" gets null here and falls to the unknown flag.
        Integer icon = flags.get(countryCode);
        return icon != null ? icon : R.drawable.flag_unknown;
    }
}
