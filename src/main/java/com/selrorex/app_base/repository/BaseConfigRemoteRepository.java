/*
 * Fetches an encrypted configuration from a server and turns the reply into a config entity. The
 * constructor builds one Gson with a deserializer for each nested config part, then calls
 * onGsonBuilder so the subclass can register its entity mapper under the type that getConfigType
 * returns. config() encrypts a small JSON body, sends it through the subclass's Retrofit call, and
 * hands the raw reply to RetrofitEncodeCallback, which decrypts it and parses it with this same
 * Gson. Each mapper returns null for input that is not a JSON object, and context.deserialize
 * returns null for an absent key, so missing sections become null fields.
 */
package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.selrorex.app_base.crypt.ICrypt;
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
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;

public abstract class BaseConfigRemoteRepository<C extends IConfig, CE extends IConfigEntity<C>>
        implements IConfigRemoteRepository<C, CE> {

    /**
     * The request body is the ciphertext returned by crypt.encrypt, not JSON, so it is sent as
     * plain text.
     */
    protected static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType
            .parse("text/plain");

    /**
     * Keys of the JSON built before encryption, e.g. {"app":applicationName,"device_id":deviceId}.
     */
    protected static final String KEY_APP = "app";
    protected static final String KEY_DEVICE_ID = "device_id";

    /**
     * The same instance encrypts the request here and is passed to the callback to decrypt the
     * reply.
     */
    protected final ICrypt crypt;
    /**
     * Built once in the constructor and shared by every callback created in config().
     */
    protected final Gson gson;
    protected final String applicationName;
    protected final String deviceId;

    public BaseConfigRemoteRepository(@NonNull String applicationName, @NonNull String deviceId, @NonNull ICrypt crypt) {
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.crypt = crypt;
        // The registration key must equal the type that callers pass to context.deserialize.
        // Location, BannerAd, InterstitialAd, AdProvider and Event are requested by concrete
        // class, while actions, the browser popup and purchases are requested by interface type,
        // so they are registered under those interfaces.
        GsonBuilder gsonBuilder = new GsonBuilder()
                .registerTypeAdapter(Location.class, new LocationMapper())
                .registerTypeAdapter(BannerAd.class, new BannerAdMapper())
                .registerTypeAdapter(InterstitialAd.class, new InterstitialAdMapper())
                .registerTypeAdapter(AdProvider.class, new AdProviderMapper())
                .registerTypeAdapter(Event.class, new EventMapper())
                .registerTypeAdapter(IAction.class, new ActionMapper())
                .registerTypeAdapter(IBrowserPopupConfig.class, new BrowserPopupConfigMapper())
                .registerTypeAdapter(IPurchases.class, new PurchasesMapper());
        // This runs inside the base constructor, before the subclass's own field initializers. An
        // override must not rely on subclass fields, but the adapters it registers still end up in
        // the Gson built on the next line.
        onGsonBuilder(gsonBuilder);
        gson = gsonBuilder.create();
    }

    @Override
    public final void config(@NonNull String domain, @NonNull ResponseCallback<CE> cb) {
        try {
            config(domain, createConfigBody()).enqueue(new RetrofitEncodeCallback<>(crypt, gson, getConfigType(), cb));
        } catch (Exception e) {
            cb.onError(e);
        }
    }

    /**
     * Serializes the app name and device id to a JSON string and encrypts the whole string. An
     * exception from encrypt propagates to the catch in config().
     */
    private RequestBody createConfigBody() throws Exception {
        JsonObject data = new JsonObject();
        data.addProperty(KEY_APP, applicationName);
        data.addProperty(KEY_DEVICE_ID, deviceId);

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(data.toString()));
    }

    /**
     * The Type Gson uses to parse the reply. It must be the same type the subclass registers its
     * BaseConfigMapper under, or that mapper is not used.
     */
    @NonNull
    protected abstract Type getConfigType();

    protected abstract void onGsonBuilder(@NonNull GsonBuilder builder);

    /**
     * Creates the call for the given base URL. The body arrives already encrypted.
     */
    protected abstract Call<ResponseBody> config(@NonNull String domain,
                                                 @Body RequestBody body);

    /**
     * Reads the top-level config fields into an entity from create() and sends nested parts
     * through context, so the adapters registered in the constructor handle them. It is an inner
     * class, so each instance belongs to a repository.
     */
    protected abstract class BaseConfigMapper
            implements JsonDeserializer<CE> {

        private static final String KEY_DOMAINS = "domains";
        private static final String KEY_USER_SERVICE_DOMAIN = "userServiceDomain";
        private static final String KEY_WHAT_IS_MY_IP_URL = "whatIsMyIpUrl";
        private static final String KEY_FREE_LOCATIONS = "freeLocations";
        private static final String KEY_FULL_LOCATIONS = "fullLocations";
        private static final String KEY_LOAD_INTERVAL_MILLIS = "loadIntervalMillis";
        private static final String KEY_FREE_SESSION_DURATION_MILLIS = "freeSessionDurationMillis";
        private static final String KEY_FREE_SESSION_WARNING_MILLIS = "freeSessionWarningMillis";
        private static final String KEY_ADS = "ads";
        private static final String KEY_BANNER = "banner";
        private static final String KEY_INTERSTITIAL = "interstitial";
        private static final String KEY_EVENTS = "events";
        private static final String KEY_SESSION_RESET_TIMER_INTERVAL_MILLIS = "sessionResetTimerIntervalMillis";
        private static final String KEY_SESSION_RESET_TIMER_MAX_COUNT = "sessionResetTimerMaxCount";
        private static final String KEY_BROWSER_POPUP_CONFIG = "browserPopup";
        private static final String KEY_PURCHASES = "purchases";

        /**
         * Called once per deserialize, so each reply gets a fresh entity.
         */
        @NonNull
        protected abstract CE create();

        @Override
        public CE deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // For input that is not an object, such as an array or a primitive, the result stays
            // null, and the caller's onSuccess then receives null.
            CE result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = create();
                // An absent "domains" key gives a null array. A value that is present but not an
                // array makes getAsJsonArray throw ClassCastException, which ends up in onError.
                result.setDomains(context.<String[]>deserialize(object.getAsJsonArray(KEY_DOMAINS), String[].class));
                result.setUserServiceDomain(GsonUtils.getAsString(object, KEY_USER_SERVICE_DOMAIN));
                result.setWhatIsMyIpUrl(GsonUtils.getAsString(object, KEY_WHAT_IS_MY_IP_URL));
                // Each element goes through LocationMapper, so a non-object element becomes a null
                // entry in the array.
                result.setFreeLocations(context.<ILocation[]>deserialize(object.get(KEY_FREE_LOCATIONS), Location[].class));
                result.setFullLocations(context.<ILocation[]>deserialize(object.get(KEY_FULL_LOCATIONS), Location[].class));
                // These three reads pass no default, unlike the session-reset reads below, so an
                // absent key gets whatever GsonUtils returns without a default.
                result.setLoadIntervalMillis(GsonUtils.getAsLong(object, KEY_LOAD_INTERVAL_MILLIS));
                result.setFreeSessionDurationMillis(GsonUtils.getAsLong(object, KEY_FREE_SESSION_DURATION_MILLIS));
                result.setFreeSessionWarningMillis(GsonUtils.getAsLong(object, KEY_FREE_SESSION_WARNING_MILLIS));
                // An absent "ads" key skips both ad sections. A non-object value fails the cast
                // and is reported through onError.
                JsonObject ads = (JsonObject) object.get(KEY_ADS);
                if (ads != null) {
                    result.setBannerAd(context.<IBannerAd>deserialize(ads.get(KEY_BANNER), BannerAd.class));
                    result.setInterstitialAd(context.<IInterstitialAd>deserialize(ads.get(KEY_INTERSTITIAL), InterstitialAd.class));
                }
                // Each element goes through EventMapper.
                result.setEvents(context.<IEvent[]>deserialize(object.get(KEY_EVENTS), Event[].class));

                // Both values fall back to 0 when their key is absent.
                result.setSessionResetTimerIntervalMillis(GsonUtils.getAsLong(object, KEY_SESSION_RESET_TIMER_INTERVAL_MILLIS, 0L));
                result.setSessionResetTimerMaxCount(GsonUtils.getAsInt(object, KEY_SESSION_RESET_TIMER_MAX_COUNT, 0));
                // Requested by interface type, matching the registration of
                // BrowserPopupConfigMapper and PurchasesMapper.
                result.setBrowserPopupConfig(context.<IBrowserPopupConfig>deserialize(object.get(KEY_BROWSER_POPUP_CONFIG), IBrowserPopupConfig.class));
                result.setPurchases(context.<IPurchases>deserialize(object.get(KEY_PURCHASES), IPurchases.class));
            }

            return result;
        }

    }

    /**
     * Maps {"name":..., "dns":...} to a Location; both are read as strings.
     */
    private final class LocationMapper implements JsonDeserializer<Location> {
        private static final String KEY_NAME = "name";
        private static final String KEY_DNS = "dns";

        @Override
        public Location deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Location result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = new Location();
                result.name(GsonUtils.getAsString(object, KEY_NAME));
                result.dns(GsonUtils.getAsString(object, KEY_DNS));
            }
            return result;
        }
    }

    /**
     * Reads only "providers", and each element goes through AdProviderMapper.
     */
    private final class BannerAdMapper implements JsonDeserializer<BannerAd> {
        private static final String KEY_PROVIDERS = "providers";

        @Override
        public BannerAd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BannerAd result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = new BannerAd();
                result.providers(context.<IAdProvider[]>deserialize(object.get(KEY_PROVIDERS), AdProvider[].class));
            }
            return result;
        }
    }

    /**
     * Reads a minimum interval and a provider list, using the same AdProviderMapper as banners.
     */
    private final class InterstitialAdMapper implements JsonDeserializer<InterstitialAd> {
        private static final String KEY_MIN_INTERVAL_MILLIS = "minIntervalMillis";
        private static final String KEY_PROVIDERS = "providers";

        @Override
        public InterstitialAd deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            InterstitialAd result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = new InterstitialAd();
                result.minIntervalMillis(GsonUtils.getAsLong(object, KEY_MIN_INTERVAL_MILLIS));
                result.providers(context.<IAdProvider[]>deserialize(object.get(KEY_PROVIDERS), AdProvider[].class));
            }

            return result;
        }
    }

    /**
     * Maps one provider entry with its type, unit id and weight.
     */
    private final class AdProviderMapper implements JsonDeserializer<AdProvider> {
        private static final String KEY_TYPE = "type";
        private static final String KEY_UNIT_ID = "unitId";
        private static final String KEY_WEIGHT = "weight";

        @Override
        public AdProvider deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            AdProvider result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = new AdProvider();
                // valueOf needs an exact, case-sensitive constant name. An unknown or missing type
                // throws, and that fails the whole config through onError.
                result.type(IAdProvider.Type.valueOf(GsonUtils.getAsString(object, KEY_TYPE)));
                result.unitId(GsonUtils.getAsString(object, KEY_UNIT_ID));
                result.weight(GsonUtils.getAsInt(object, KEY_WEIGHT));
            }

            return result;
        }
    }

    /**
     * The event name is stored under the JSON key "event", not "name".
     */
    private final class EventMapper implements JsonDeserializer<Event> {
        private static final String KEY_NAME = "event";
        private static final String KEY_ACTIONS = "actions";

        @Override
        public Event deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Event result = null;

            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = new Event();
                // Same rule as provider types: the name must match an IEvent.Name constant
                // exactly, or the whole parse fails.
                result.name(IEvent.Name.valueOf(GsonUtils.getAsString(object, KEY_NAME)));
                // Requested as IAction[] so that ActionMapper picks the concrete action class for
                // each element.
                result.actions(context.<IAction[]>deserialize(object.get(KEY_ACTIONS), IAction[].class));
            }

            return result;
        }
    }

    /**
     * Chooses the action class from the "type" field. Only "interstitial" is recognised; a
     * missing, empty or other type yields a null action.
     */
    private final class ActionMapper implements JsonDeserializer<IAction> {
        private static final String KEY_TYPE = "type";

        private static final String TYPE_INTERSTITIAL = "interstitial";

        private static final String KEY_INTERSTITIAL_SHOW_FORCE = "showForce";
        private static final String KEY_INTERSTITIAL_PROVIDERS = "providers";

        @Override
        public IAction deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            IAction result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                String type = GsonUtils.getAsString(object, KEY_TYPE);
                if (!TextUtils.isEmpty(type)) {
                    switch (type) {
                        case TYPE_INTERSTITIAL:
                            result = toInterstitial(object, context);
                            break;
                    }
                }
            }

            return result;
        }

        /**
         * Reads showForce and providers from the same object that carries "type".
         */
        private IInterstitialAction toInterstitial(JsonObject json, JsonDeserializationContext context) throws JsonParseException {
            InterstitialAction result = new InterstitialAction();
            result.showForce(GsonUtils.getAsBoolean(json, KEY_INTERSTITIAL_SHOW_FORCE));
            result.providers(context.<IAdProvider[]>deserialize(json.get(KEY_INTERSTITIAL_PROVIDERS), AdProvider[].class));

            return result;
        }
    }

    /**
     * Maps the browser popup settings; the keys here are snake_case, such as "multi_url_delay",
     * unlike the camelCase keys of the entity.
     */
    private final class BrowserPopupConfigMapper implements JsonDeserializer<IBrowserPopupConfig> {

        private static final String KEY_ENABLE = "enable";
        private static final String KEY_INTERVAL = "interval";
        private static final String KEY_DELAY = "delay";
        private static final String KEY_MULTI_URL_DELAY = "multi_url_delay";

        @Override
        public IBrowserPopupConfig deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            BrowserPopupConfig result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = new BrowserPopupConfig();
                result.setEnable(GsonUtils.getAsBoolean(object, KEY_ENABLE));
                result.setInterval(GsonUtils.getAsLong(object, KEY_INTERVAL));
                result.setDelay(GsonUtils.getAsLong(object, KEY_DELAY));
                result.setMultiUrlDelay(GsonUtils.getAsLong(object, KEY_MULTI_URL_DELAY));
            }

            return result;
        }
    }

    /**
     * Reads two string arrays of purchase ids. A missing key gives null, and a non-array value
     * throws ClassCastException.
     */
    private final class PurchasesMapper implements JsonDeserializer<IPurchases> {

        private static final String KEY_REMOVE_TIMER = "remove_timer";
        private static final String KEY_PREMIUM = "premium";

        @Override
        public IPurchases deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            Purchases result = null;
            if (json != null && json instanceof JsonObject) {
                JsonObject object = (JsonObject) json;
                result = new Purchases();
                result.setRemoveTimerIds(context.<String[]>deserialize(object.getAsJsonArray(KEY_REMOVE_TIMER), String[].class));
                result.setPremiumIds(context.<String[]>deserialize(object.getAsJsonArray(KEY_PREMIUM), String[].class));
            }
            return result;
        }
    }

}
