/*
 * Adds the interstitial fields to the base ad mapping. The parent mapper reads or writes the
 * shared ad properties first, then this class adds "preload" and "minIntervalMillis" to the same
 * object.
 */
package com.selrorex.model.config.mapper;

import com.selrorex.model.ads.InterstitialAd;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class InterstitialAdMapper extends AdMapper<InterstitialAd> {
    private static final String KEY_PRELOAD = "preload";
    private static final String KEY_MIN_INTERVAL_MILLIS = "minIntervalMillis";

    @Override
    public InterstitialAd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // When the element is not a JSON object, the base result is returned unchanged.
        InterstitialAd object = super.deserialize(json, typeOfT, context);

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;
            // true and 0L are passed to GsonUtils as the fallback values for these two keys.
            object.setPreload(GsonUtils.getAsBoolean(jsonObject, KEY_PRELOAD, true));
            object.setMinIntervalMillis(GsonUtils.getAsLong(jsonObject, KEY_MIN_INTERVAL_MILLIS, 0L));
        }

        return object;
    }

    @Override
    public JsonElement serialize(InterstitialAd src, Type typeOfSrc, JsonSerializationContext context) {
        // Casts the parent's output, so the base serializer must return a JsonObject before the
        // two properties can be added.
        final JsonObject json = (JsonObject) super.serialize(src, typeOfSrc, context);

        json.addProperty(KEY_PRELOAD, src.isPreload());
        json.addProperty(KEY_MIN_INTERVAL_MILLIS, src.getMinIntervalMillis());

        return json;
    }
}
