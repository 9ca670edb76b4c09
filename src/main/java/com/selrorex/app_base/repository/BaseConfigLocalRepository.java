/*
 * Stores an app configuration in a private SharedPreferences file and reads it back, laying each
 * stored field over a default supplied by the caller. setConfig puts one preference key per field.
 * Strings, longs and ints go in directly, and the domain array becomes a string set. Nested
 * objects and arrays are written as JSON by one Gson instance, whose mappers translate between the
 * model interfaces and the concrete data classes. getConfig reverses this field by field into an
 * entity built by the subclass's create(). The last-load timestamp shares the file but is written
 * separately, and construction removes two retired keys before any read.
 */
package com.selrorex.app_base.repository;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selrorex.app_base.data.AdProvider;
import com.selrorex.app_base.data.BannerAd;
import com.selrorex.app_base.data.BrowserPopupConfig;
import com.selrorex.app_base.data.Event;
import com.selrorex.app_base.data.InterstitialAction;
import com.selrorex.app_base.data.InterstitialAd;
import com.selrorex.app_base.data.Location;
import com.selrorex.app_base.data.Purchases;
import com.selrorex.app_base.model.IAction;
import com.selrorex.app_base.model.IAdProvider;
import com.selrorex.app_base.model.IBannerAd;
import com.selrorex.app_base.model.IBrowserPopupConfig;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfig.IPurchases;
import com.selrorex.app_base.model.IConfigEntity;
import com.selrorex.app_base.model.IEvent;
import com.selrorex.app_base.model.IInterstitialAction;
import com.selrorex.app_base.model.IInterstitialAd;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.utils.GsonUtils;
import com.selrorex.app_base.utils.PreferencesUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Subclasses fix the concrete config and entity types and supply create(); reading, writing and
 * the JSON mapping are shared here.
 */
public abstract class BaseConfigLocalRepository<C extends IConfig, CE extends IConfigEntity<C>>
        implements IConfigLocalRepository<C, CE> {

    /**
     * Preference keys, one per config field. Renaming one orphans the value already stored under
     * the old name, so getConfig falls back to the default for that field.
     */
    private static final String KEY_DOMAINS = "domains";
    private static final String KEY_USER_SERVICE_DOMAIN = "user-service-domain";
    private static final String KEY_WHAT_IS_MY_IP_URL = "what-is-my-ip-url";
    private static final String KEY_FREE_LOCATIONS = "free-locations";
    private static final String KEY_FULL_LOCATIONS = "full-locations";
    private static final String KEY_LAST_LOAD_TIME = "last-load-time";
    private static final String KEY_LOAD_INTERVAL = "load-interval";
    private static final String KEY_FREE_SESSION_DURATION = "free-session-duration";
    private static final String KEY_FREE_SESSION_WARNING = "free-session-warning";
    private static final String KEY_BANNER_AD = "banner-ad";
    private static final String KEY_INTERSTITIAL_AD = "interstitial-ad";
    private static final String KEY_EVENTS = "events";
    private static final String KEY_SESSION_RESET_TIMER_INTERVAL = "session-reset-timer-interval";
    private static final String KEY_SESSION_RESET_TIMER_MAX_COUNT = "session-reset-timer-max-count";
    private static final String KEY_BROWSER_POPUP_CONFIG = "browser-popup-config";
    private static final String KEY_PURCHASES = "purchases";

    /**
     * Backing store used by every method here; it is protected, so subclasses can read and write
     * the same file.
     */
    protected final SharedPreferences preferences;
    /**
     * Gson cannot instantiate interfaces, so each model interface that appears in stored JSON is
     * bound to a mapper. On read the mapper builds the concrete data class, and on write it emits
     * a fixed set of keys; arrays such as ILocation[] reuse the element mapper.
     */
    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(ILocation.class, new LocationMapper())
            .registerTypeAdapter(IBannerAd.class, new BannerAdMapper())
            .registerTypeAdapter(IInterstitialAd.class, new InterstitialAdMapper())
            .registerTypeAdapter(IAdProvider.class, new AdProviderMapper())
            .registerTypeAdapter(IEvent.class, new EventMapper())
            .registerTypeAdapter(IAction.class, new ActionMapper())
            .registerTypeAdapter(IBrowserPopupConfig.class, new BrowserPopupConfigMapper())
            .registerTypeAdapter(IPurchases.class, new PurchasesMapper())
            .create();

    public BaseConfigLocalRepository(@NonNull Context context) {
        // The file name comes from the package; for example, a package com.example.app gives the
        // file com.example.app_config.
        this.preferences = context.getSharedPreferences(context.getPackageName() + "_config", Context.MODE_PRIVATE);
        // Runs in the constructor, so the retired keys are gone before any read or write on this
        // instance.
        upgrade(preferences);
    }

    /**
     * Must return an empty entity for getConfig to fill; getConfig calls every setter on it, so
     * each field ends up either stored or default.
     */
    @NonNull
    protected abstract CE create();

    @Override
    @NonNull
    public CE getConfig(@NonNull C defConfig) {
        CE res = create();

        // setConfig stores a null set for an empty or null array, and a null put removes the key
        // in SharedPreferences. An empty stored domain list therefore reads back as the default's
        // domains, not as empty.
        res.setDomains(preferences.contains(KEY_DOMAINS) ? convert(preferences.getStringSet(KEY_DOMAINS, null)) : defConfig.getDomains());

        res.setUserServiceDomain(preferences.contains(KEY_USER_SERVICE_DOMAIN) ? preferences.getString(KEY_USER_SERVICE_DOMAIN, null) : defConfig.getUserServiceDomain());

        res.setWhatIsMyIpUrl(preferences.contains(KEY_WHAT_IS_MY_IP_URL) ? preferences.getString(KEY_WHAT_IS_MY_IP_URL, null) : defConfig.getWhatIsMyIpUrl());

        // The JSON is parsed through the registered mappers; an exception thrown inside a mapper,
        // such as an unknown enum name, propagates out of getConfig.
        res.setFreeLocations(preferences.contains(KEY_FREE_LOCATIONS) ? gson.fromJson(preferences.getString(KEY_FREE_LOCATIONS, null), ILocation[].class) : defConfig.getFreeLocations());

        res.setFullLocations(preferences.contains(KEY_FULL_LOCATIONS) ? gson.fromJson(preferences.getString(KEY_FULL_LOCATIONS, null), ILocation[].class) : defConfig.getFullLocations());

        // The 0 fallbacks passed to getLong and getInt are never used here, because contains() has
        // already shown that the key exists.
        res.setLoadIntervalMillis(preferences.contains(KEY_LOAD_INTERVAL) ? preferences.getLong(KEY_LOAD_INTERVAL, 0) : defConfig.getLoadIntervalMillis());

        res.setFreeSessionDurationMillis(preferences.contains(KEY_FREE_SESSION_DURATION) ? preferences.getLong(KEY_FREE_SESSION_DURATION, 0) : defConfig.getFreeSessionDurationMillis());

        res.setFreeSessionWarningMillis(preferences.contains(KEY_FREE_SESSION_WARNING) ? preferences.getLong(KEY_FREE_SESSION_WARNING, 0) : defConfig.getFreeSessionWarningMillis());

        res.setBannerAd(preferences.contains(KEY_BANNER_AD) ? gson.fromJson(preferences.getString(KEY_BANNER_AD, null), IBannerAd.class) : defConfig.getBannerAd());

        res.setInterstitialAd(preferences.contains(KEY_INTERSTITIAL_AD) ? gson.fromJson(preferences.getString(KEY_INTERSTITIAL_AD, null), IInterstitialAd.class) : defConfig.getInterstitialAd());

        res.setEvents(preferences.contains(KEY_EVENTS) ? gson.fromJson(preferences.getString(KEY_EVENTS, null), IEvent[].class) : defConfig.getEvents());

        res.setSessionResetTimerIntervalMillis(preferences.contains(KEY_SESSION_RESET_TIMER_INTERVAL) ? preferences.getLong(KEY_SESSION_RESET_TIMER_INTERVAL, 0) : defConfig.getSessionResetTimerIntervalMillis());

        res.setSessionResetTimerMaxCount(preferences.contains(KEY_SESSION_RESET_TIMER_MAX_COUNT) ? preferences.getInt(KEY_SESSION_RESET_TIMER_MAX_COUNT, 0) : defConfig.getSessionResetTimerMaxCount());

        res.setBrowserPopupConfig(preferences.contains(KEY_BROWSER_POPUP_CONFIG) ? gson.fromJson(preferences.getString(KEY_BROWSER_POPUP_CONFIG, null), IBrowserPopupConfig.class) : defConfig.getBrowserPopupConfig());

        // Purchases are read as one JSON object holding both id lists; PurchasesMapper builds the
        // concrete object.
        res.setPurchases(preferences.contains(KEY_PURCHASES) ? gson.fromJson(preferences.getString(KEY_PURCHASES, null), IPurchases.class) : defConfig.getPurchases());

        return res;
    }

    @Override
    public void setConfig(@NonNull C config) {
        SharedPreferences.Editor editor = preferences.edit();

        // An empty or null domain array becomes a null set, which removes the key; for example,
        // new String[0] clears stored domains. Duplicates collapse, so {"a","a","b"} is stored as
        // {"a","b"}.
        editor.putStringSet(KEY_DOMAINS, convert(config.getDomains()));

        // A null string likewise removes its key, letting getConfig fall back to the default for
        // that field.
        editor.putString(KEY_USER_SERVICE_DOMAIN, config.getUserServiceDomain());

        editor.putString(KEY_WHAT_IS_MY_IP_URL, config.getWhatIsMyIpUrl());

        editor.putString(KEY_FREE_LOCATIONS, gson.toJson(config.getFreeLocations(), ILocation[].class));

        editor.putString(KEY_FULL_LOCATIONS, gson.toJson(config.getFullLocations(), ILocation[].class));

        // Numeric fields are always written, so after one setConfig their keys exist and the
        // defaults no longer apply to them, even when the stored value is 0.
        editor.putLong(KEY_LOAD_INTERVAL, config.getLoadIntervalMillis());

        editor.putLong(KEY_FREE_SESSION_DURATION, config.getFreeSessionDurationMillis());

        editor.putLong(KEY_FREE_SESSION_WARNING, config.getFreeSessionWarningMillis());

        editor.putString(KEY_BANNER_AD, gson.toJson(config.getBannerAd(), IBannerAd.class));

        editor.putString(KEY_INTERSTITIAL_AD, gson.toJson(config.getInterstitialAd(), IInterstitialAd.class));

        editor.putString(KEY_EVENTS, gson.toJson(config.getEvents(), IEvent[].class));

        editor.putLong(KEY_SESSION_RESET_TIMER_INTERVAL, config.getSessionResetTimerIntervalMillis());

        editor.putInt(KEY_SESSION_RESET_TIMER_MAX_COUNT, config.getSessionResetTimerMaxCount());

        editor.putString(KEY_BROWSER_POPUP_CONFIG, gson.toJson(config.getBrowserPopupConfig(), IBrowserPopupConfig.class));

        editor.putString(KEY_PURCHASES, gson.toJson(config.getPurchases(), IPurchases.class));

        // apply() updates the in-memory values at once and writes to disk in the background, so a
        // getConfig right after this already sees the new values.
        editor.apply();
    }

    @Override
    public final long getLastLoadTimeMillis() {
        // 0 means no load time has been recorded yet in this file.
        return preferences.getLong(KEY_LAST_LOAD_TIME, 0);
    }

    @Override
    public final void setLastLoadTimeMillis(long ms) {
        // Kept apart from setConfig, so recording a load does not rewrite the config keys.
        preferences.edit().putLong(KEY_LAST_LOAD_TIME, ms).apply();
    }

    private void upgrade(@NonNull SharedPreferences preferences) {
        // Each PreferencesUtils.remove call receives the editor returned by the previous one, so
        // both retired keys share one editor; the first call starts from null.
        SharedPreferences.Editor editor = PreferencesUtils.remove(preferences, "premium-account-url", null);
        editor = PreferencesUtils.remove(preferences, "premium-locations", editor);

        // A null editor after both calls means there is nothing to commit.
        if (editor != null) {
            editor.apply();
        }
    }

    /**
     * A missing set and an empty set are handled alike: both give null, so the entity receives
     * null rather than an empty array.
     */
    private String[] convert(Set<String> src) {
        return src == null || src.isEmpty() ? null : src.toArray(new String[src.size()]);
    }

    /**
     * Returns null for null or empty input. Otherwise the LinkedHashSet keeps the first occurrence
     * of each value in array order, for example ["b","a","b"] becomes {"b","a"}.
     */
    private Set<String> convert(String[] src) {
        return src == null || src.length == 0 ? null : new LinkedHashSet<>(Arrays.asList(src));
    }

    /**
     * Writes name and dns as plain properties. Any element that is not a JSON object, including
     * JSON null, reads back as a null location.
     */
    private final class LocationMapper implements JsonDeserializer<ILocation>, JsonSerializer<ILocation> {

        private static final String KEY_NAME = "name";
        private static final String KEY_DNS = "dns";

        @Override
        public ILocation deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            ILocation res = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject src = (JsonObject) json;
                Location location = new Location();
                // The optimal location's null name is not written (Gson drops nulls), so it reads
                // back as absent.
                location.name(GsonUtils.getAsString(src, KEY_NAME, null));
                // dns uses the two-argument getter, while name passes an explicit null default.
                location.dns(GsonUtils.getAsString(src, KEY_DNS));
                res = location;
            }

            return res;
        }

        @Override
        public JsonElement serialize(ILocation src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject res = null;

            if (src != null) {
                res = new JsonObject();
                res.addProperty(KEY_NAME, src.name());
                res.addProperty(KEY_DNS, src.dns());
            }

            return res;
        }
    }

    /**
     * A banner holds only its provider list, and each element of that list is handled by
     * AdProviderMapper through the context.
     */
    private final class BannerAdMapper implements JsonDeserializer<IBannerAd>, JsonSerializer<IBannerAd> {

        private static final String KEY_PROVIDERS = "providers";

        @Override
        public IBannerAd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BannerAd res = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject src = (JsonObject) json;
                res = new BannerAd();
                // If the providers member is absent, null is handed to the context, which yields a
                // null array rather than an empty one.
                res.providers(context.deserialize(src.get(KEY_PROVIDERS), IAdProvider[].class));
            }

            return res;
        }

        @Override
        public JsonElement serialize(IBannerAd src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject res = null;

            if (src != null) {
                res = new JsonObject();
                res.add(KEY_PROVIDERS, context.serialize(src.providers(), IAdProvider[].class));
            }

            return res;
        }
    }

    private final class InterstitialAdMapper implements JsonDeserializer<IInterstitialAd>, JsonSerializer<IInterstitialAd> {

        private static final String KEY_MIN_INTERVAL = "min-interval";
        private static final String KEY_PROVIDERS = "providers";

        @Override
        public IInterstitialAd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            InterstitialAd res = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject src = (JsonObject) json;
                res = new InterstitialAd();
                res.minIntervalMillis(GsonUtils.getAsLong(src, KEY_MIN_INTERVAL));
                res.providers(context.deserialize(src.get(KEY_PROVIDERS), IAdProvider[].class));
            }

            return res;
        }

        @Override
        public JsonElement serialize(IInterstitialAd src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject res = null;

            if (src != null) {
                res = new JsonObject();
                res.addProperty(KEY_MIN_INTERVAL, src.minIntervalMillis());
                res.add(KEY_PROVIDERS, context.serialize(src.providers(), IAdProvider[].class));
            }

            return res;
        }
    }

    /**
     * Providers round-trip their enum by name: serialize writes type().name() and deserialize
     * calls valueOf, so renaming an enum constant makes previously stored JSON fail to parse.
     */
    private final class AdProviderMapper implements JsonDeserializer<IAdProvider>, JsonSerializer<IAdProvider> {

        private static final String KEY_TYPE = "type";
        private static final String KEY_UNIT_ID = "unitId";
        private static final String KEY_WEIGHT = "weight";

        @Override
        public IAdProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            AdProvider res = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject src = (JsonObject) json;
                res = new AdProvider();
                // valueOf throws IllegalArgumentException for a string that names no constant, and
                // that exception ends the whole getConfig call, not just this provider.
                res.type(IAdProvider.Type.valueOf(GsonUtils.getAsString(src, KEY_TYPE)));
                res.unitId(GsonUtils.getAsString(src, KEY_UNIT_ID));
                res.weight(GsonUtils.getAsInt(src, KEY_WEIGHT));
            }

            return res;
        }

        @Override
        public JsonElement serialize(IAdProvider src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject res = null;

            if (src != null) {
                res = new JsonObject();
                res.addProperty(KEY_TYPE, src.type().name());
                res.addProperty(KEY_UNIT_ID, src.unitId());
                res.addProperty(KEY_WEIGHT, src.weight());
            }

            return res;
        }
    }

    /**
     * In the JSON an event's name sits under the key "event", not "name"; each element of the
     * action array goes through ActionMapper.
     */
    private final class EventMapper implements JsonDeserializer<IEvent>, JsonSerializer<IEvent> {

        private static final String KEY_NAME = "event";
        private static final String KEY_ACTIONS = "actions";

        @Override
        public IEvent deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Event event = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject jsonEvent = (JsonObject) json;
                event = new Event();
                // The same valueOf rule as for providers applies: an unknown event name stops the
                // read of the whole events array.
                event.name(IEvent.Name.valueOf(GsonUtils.getAsString(jsonEvent, KEY_NAME)));

                IAction[] actions = context.deserialize(jsonEvent.get(KEY_ACTIONS), IAction[].class);
                event.actions(actions);
            }

            return event;
        }

        @Override
        public JsonElement serialize(IEvent src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject json = null;

            if (src != null) {
                json = new JsonObject();
                json.addProperty(KEY_NAME, src.name().name());
                json.add(KEY_ACTIONS, context.serialize(src.actions()));
            }

            return json;
        }
    }

    /**
     * Each action carries a type tag that tells the reader which concrete class to build; only the
     * interstitial tag is recognised.
     */
    private final class ActionMapper implements JsonDeserializer<IAction>, JsonSerializer<IAction> {

        private static final String KEY_TYPE = "type";
        private static final String KEY_INTERSTITIAL_SHOW_FORCE = "showForce";
        private static final String KEY_INTERSTITIAL_PROVIDERS = "providers";

        private static final String TYPE_INTERSTITIAL = "interstitial";

        @Override
        public IAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            IAction action = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject jsonAction = (JsonObject) json;
                String type = GsonUtils.getAsString(jsonAction, KEY_TYPE);
                // A missing or empty tag, or any tag other than interstitial, leaves the action
                // null, so an action array read back can contain null entries.
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case TYPE_INTERSTITIAL:
                            action = toInterstitial(jsonAction, context);
                            break;
                    }
                }
            }

            return action;
        }

        @Override
        public JsonElement serialize(IAction src, Type typeOfSrc, JsonSerializationContext context) {
            JsonElement json = null;

            if (src != null) {
                // An action that is not an IInterstitialAction serializes to null, so its contents
                // are not stored.
                if (src instanceof IInterstitialAction) {
                    json = toInterstitial((IInterstitialAction) src, context);
                }
            }

            return json;
        }

        /**
         * Builds the concrete action from an object whose tag is already known to be interstitial;
         * its providers go through AdProviderMapper.
         */
        private IInterstitialAction toInterstitial(JsonObject json, JsonDeserializationContext context) throws JsonParseException {
            InterstitialAction action = new InterstitialAction();
            action.showForce(GsonUtils.getAsBoolean(json, KEY_INTERSTITIAL_SHOW_FORCE));
            action.providers(context.deserialize(json.get(KEY_INTERSTITIAL_PROVIDERS), IAdProvider[].class));
            return action;
        }

        private JsonObject toInterstitial(IInterstitialAction action, JsonSerializationContext context) throws JsonParseException {
            JsonObject json = new JsonObject();
            // Writing the tag lets deserialize choose this branch again on the next read; without
            // it the action would read back as null.
            json.addProperty(KEY_TYPE, TYPE_INTERSTITIAL);
            json.addProperty(KEY_INTERSTITIAL_SHOW_FORCE, action.showForce());
            json.add(KEY_INTERSTITIAL_PROVIDERS, context.serialize(action.providers(), IAdProvider[].class));
            return json;
        }
    }

    /**
     * Maps four scalar settings. The multi-URL delay key uses an underscore, unlike the hyphenated
     * preference keys, and stored values parse only while this exact spelling is kept.
     */
    private final class BrowserPopupConfigMapper implements JsonDeserializer<IBrowserPopupConfig>, JsonSerializer<IBrowserPopupConfig> {

        private static final String KEY_ENABLE = "enable";
        private static final String KEY_INTERVAL = "interval";
        private static final String KEY_DELAY = "delay";
        private static final String KEY_MULTI_URL_DELAY = "multi_url_delay";

        @Override
        public IBrowserPopupConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BrowserPopupConfig config = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject jsonConfig = (JsonObject) json;
                config = new BrowserPopupConfig();
                config.setEnable(GsonUtils.getAsBoolean(jsonConfig, KEY_ENABLE));
                config.setInterval(GsonUtils.getAsLong(jsonConfig, KEY_INTERVAL));
                config.setDelay(GsonUtils.getAsLong(jsonConfig, KEY_DELAY));
                config.setMultiUrlDelay(GsonUtils.getAsLong(jsonConfig, KEY_MULTI_URL_DELAY));
            }

            return config;
        }

        @Override
        public JsonElement serialize(IBrowserPopupConfig src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject json = null;

            if (src != null) {
                json = new JsonObject();
                json.addProperty(KEY_ENABLE, src.isEnabled());
                json.addProperty(KEY_INTERVAL, src.getInterval());
                json.addProperty(KEY_DELAY, src.getDelay());
                json.addProperty(KEY_MULTI_URL_DELAY, src.getMultiUrlDelay());
            }

            return json;
        }
    }

    private final class PurchasesMapper implements JsonDeserializer<IPurchases>, JsonSerializer<IPurchases> {

        private static final String KEY_REMOVE_TIMER = "remove_timer";
        private static final String KEY_PREMIUM = "premium";

        @Override
        public IPurchases deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Purchases purchases = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject src = (JsonObject) json;
                purchases = new Purchases();
                // getAsJsonArray returns null for an absent member, and the context turns that
                // null into a null id array. A present member that is not an array fails the cast
                // instead.
                purchases.setRemoveTimerIds(context.deserialize(src.getAsJsonArray(KEY_REMOVE_TIMER), String[].class));
                purchases.setPremiumIds(context.deserialize(src.getAsJsonArray(KEY_PREMIUM), String[].class));
            }

            return purchases;
        }

        @Override
        public JsonElement serialize(IPurchases src, Type typeOfSrc, JsonSerializationContext context) {
            JsonObject json = null;

            if (src != null) {
                json = new JsonObject();
                // Both id lists are written with the explicit String[] type, matching the type
                // that deserialize asks the context for.
                json.add(KEY_REMOVE_TIMER, context.serialize(src.getRemoveTimerIds(), String[].class));
                json.add(KEY_PREMIUM, context.serialize(src.getPremiumIds(), String[].class));
            }

            return json;
        }
    }
}
