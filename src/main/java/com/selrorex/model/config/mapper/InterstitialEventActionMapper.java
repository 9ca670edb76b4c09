/*
 * Converts interstitial event actions to and from a flat JSON object with a fixed "type" of
 * "interstitial", three display fields and a providers array. The show behavior travels as its
 * enum constant name, and the provider array is left to the Gson context's AdProvider[] mapping.
 */
package com.selrorex.model.config.mapper;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.selrorex.model.ads.AdProvider;
import com.selrorex.model.events.InterstitialEventAction;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class InterstitialEventActionMapper implements IEventActionMapper<InterstitialEventAction> {

    private static final String KEY_SHOW_FORCE = "showForce";
    private static final String KEY_SHOW_ONLY_LOADED = "showOnlyLoaded";
    private static final String KEY_SHOW_BEHAVIOR = "showBehavior";
    private static final String KEY_PROVIDERS = "providers";

    @NonNull
    private InterstitialEventAction.ShowBehavior deserialize(@Nullable String value) {
        InterstitialEventAction.ShowBehavior result = null;
        if (!TextUtils.isEmpty(value)) {
            try {
                result = InterstitialEventAction.ShowBehavior.valueOf(value);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }

        return result != null
                ? result
                : InterstitialEventAction.ShowBehavior.FOREGROUND;
    }

    @Override
    public InterstitialEventAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        final InterstitialEventAction action = new InterstitialEventAction();

        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;

            // The type and fields are set only for JSON objects; any other element yields an
            // action whose setters were never called.
            action.setType("interstitial");
            action.setShowForce(GsonUtils.getAsBoolean(jsonObject, KEY_SHOW_FORCE, false));
            action.setShowOnlyLoaded(GsonUtils.getAsBoolean(jsonObject, KEY_SHOW_ONLY_LOADED, false));
            action.setShowBehavior(deserialize(GsonUtils.getAsString(jsonObject, KEY_SHOW_BEHAVIOR, null)));

            // A missing "providers" key passes null to the context.
            action.setProviders(context.deserialize(jsonObject.get(KEY_PROVIDERS), AdProvider[].class));
        }

        return action;
    }

    @Override
    public JsonElement serialize(InterstitialEventAction src, Type typeOfSrc, JsonSerializationContext context) {
        final JsonObject json = new JsonObject();
        // Always written as "interstitial", whatever src.getType() holds.
        json.addProperty("type", "interstitial");

        json.addProperty(KEY_SHOW_FORCE, src.isShowForce());
        json.addProperty(KEY_SHOW_ONLY_LOADED, src.isShowOnlyLoaded());
        // Requires a non-null show behavior; name() produces the exact string that valueOf expects
        // when reading it back.
        json.addProperty(KEY_SHOW_BEHAVIOR, src.getShowBehavior().name());

        json.add(KEY_PROVIDERS, context.serialize(src.getProviders(), AdProvider[].class));

        return json;
    }
}
