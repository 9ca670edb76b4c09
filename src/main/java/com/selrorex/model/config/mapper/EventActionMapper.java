/*
 * Picks the concrete event-action class from the JSON "type" string and passes the work to the
 * Gson context for that class. Only "interstitial" is recognised, and any other type maps to null
 * in both directions.
 */
package com.selrorex.model.config.mapper;

import android.text.TextUtils;

import com.selrorex.model.events.EventAction;
import com.selrorex.model.events.InterstitialEventAction;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;

import java.lang.reflect.Type;

public final class EventActionMapper implements IEventActionMapper<EventAction> {
    @Override
    public EventAction deserialize(JsonElement element, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        if (element instanceof JsonObject) {
            JsonObject json = (JsonObject) element;
            String type = GsonUtils.getAsString(json, "type");
            if (!TextUtils.isEmpty(type)) {
                switch (type) {
                    case "interstitial":
                        // Passing the concrete class makes the context use the adapter for
                        // InterstitialEventAction rather than come back into this EventAction
                        // mapper.
                        return context.deserialize(json, InterstitialEventAction.class);
                }
            }
        }

        // Reached for non-object elements, a missing or empty type, or an unrecognised type.
        return null;
    }

    @Override
    public JsonElement serialize(EventAction src, Type typeOfSrc, JsonSerializationContext context) {
        if (!TextUtils.isEmpty(src.getType())) {
            switch (src.getType()) {
                case "interstitial":
                    return context.serialize(src, InterstitialEventAction.class);
            }
        }

        return null;
    }
}
