/*
 * Reads and writes TimerConfig as a JSON object with six keys, translating the RemoveTimerFlow
 * enum through its own lowercase string names rather than the enum constant names. The two private
 * helpers are inverses for the four listed flows, so a config written by serialize reads back with
 * the same flow. Deserialization starts from a default TimerConfig and overwrites each field from
 * the matching key.
 */
package com.selrorex.model.config.mapper;

import android.text.TextUtils;

import com.selrorex.model.client.RemoveTimerFlow;
import com.selrorex.model.client.TimerConfig;
import com.selrorex.utils.GsonUtils;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public final class TimerConfigMapper implements JsonDeserializer<TimerConfig>, JsonSerializer<TimerConfig> {
    private static final String NAME_FLOW_DISABLED = "disabled";
    private static final String NAME_FLOW_PREMIUM = "premium";
    private static final String NAME_FLOW_PURCHASE = "purchase";
    private static final String NAME_FLOW_REFERRER = "referer";

    /**
     * The JSON key is "enable", not the field name "enabled".
     */
    private static final String KEY_ENABLED = "enable";
    private static final String KEY_REMOVE_TIMER_FLOW = "remove_timer_flow";
    private static final String KEY_DURATION = "durationMillis";
    private static final String KEY_WARNING = "warningMillis";
    private static final String KEY_RESET_INTERVAL = "resetIntervalMillis";
    private static final String KEY_RESET_MAX_COUNT = "resetMaxCount";

    /**
     * Null or empty names, "disabled" and any unrecognised string all map to DISABLED, so the
     * result is never null. The match is exact and case-sensitive, so "Premium" becomes DISABLED.
     */
    private RemoveTimerFlow getRemoveTimerFlow(String name) {
        RemoveTimerFlow result;
        if (TextUtils.isEmpty(name)) {
            result = RemoveTimerFlow.DISABLED;
        } else {
            switch (name) {
                case NAME_FLOW_REFERRER:
                    result = RemoveTimerFlow.REFERRER;
                    break;
                case NAME_FLOW_PURCHASE:
                    result = RemoveTimerFlow.PURCHASE;
                    break;
                case NAME_FLOW_PREMIUM:
                    result = RemoveTimerFlow.PREMIUM;
                    break;
                case NAME_FLOW_DISABLED:
                    result = RemoveTimerFlow.DISABLED;
                    break;
                default:
                    result = RemoveTimerFlow.DISABLED;
                    break;
            }
        }
        return result;
    }

    /**
     * Requires a non-null flow, because a switch on a null enum throws NullPointerException; a
     * constant with no case here would leave the result null.
     */
    private String getRemoveTimerFlowName(RemoveTimerFlow removeTimerFlow) {
        String result = null;
        switch (removeTimerFlow) {
            case REFERRER:
                result = NAME_FLOW_REFERRER;
                break;
            case PURCHASE:
                result = NAME_FLOW_PURCHASE;
                break;
            case PREMIUM:
                result = NAME_FLOW_PREMIUM;
                break;
            case DISABLED:
                result = NAME_FLOW_DISABLED;
                break;
        }
        return result;
    }

    @Override
    public TimerConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // The constructor defaults (enabled, DISABLED, one hour, ten minutes, 0, 0) survive only
        // when the element is not a JSON object. Otherwise each field is replaced by what the
        // two-argument GsonUtils getters return for its key.
        TimerConfig config = new TimerConfig();
        if (json instanceof JsonObject) {
            JsonObject jsonObject = (JsonObject) json;
            config.setEnabled(GsonUtils.getAsBoolean(jsonObject, KEY_ENABLED));
            // An unrecognised remove_timer_flow string ends up as DISABLED through
            // getRemoveTimerFlow.
            config.setRemoveTimerFlow(getRemoveTimerFlow(GsonUtils.getAsString(jsonObject, KEY_REMOVE_TIMER_FLOW)));
            config.setDurationMillis(GsonUtils.getAsLong(jsonObject, KEY_DURATION));
            config.setWarningMillis(GsonUtils.getAsLong(jsonObject, KEY_WARNING));
            config.setResetIntervalMillis(GsonUtils.getAsLong(jsonObject, KEY_RESET_INTERVAL));
            config.setResetMaxCount(GsonUtils.getAsInt(jsonObject, KEY_RESET_MAX_COUNT));
        }
        return config;
    }

    @Override
    public JsonElement serialize(TimerConfig src, Type typeOfSrc, JsonSerializationContext context) {
        // Always writes all six keys, using the same key names that deserialize reads.
        JsonObject json = new JsonObject();
        json.addProperty(KEY_ENABLED, src.isEnabled());
        json.addProperty(KEY_REMOVE_TIMER_FLOW, getRemoveTimerFlowName(src.getRemoveTimerFlow()));
        json.addProperty(KEY_DURATION, src.getDurationMillis());
        json.addProperty(KEY_WARNING, src.getWarningMillis());
        json.addProperty(KEY_RESET_INTERVAL, src.getResetIntervalMillis());
        json.addProperty(KEY_RESET_MAX_COUNT, src.getResetMaxCount());

        return json;
    }
}
