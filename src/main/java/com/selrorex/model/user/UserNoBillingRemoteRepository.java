/*
 * Fetches the timer and install-referrer state from the server. setDomain must run before timer to
 * build the Retrofit client; timer then posts a crypt-encoded JSON body of the inherited device
 * fields to a versioned timer endpoint. The reply goes to RetrofitEncodeCallback together with
 * crypt, the inherited gson and the UserTimer type. The two nested deserializers, registered in
 * onGsonBuild, map the reply's enabled flag and installs object onto UserTimer and UserReferrer.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitEncodeCallback;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UserNoBillingRemoteRepository extends UserRemoteRepository implements IUserNoBillingRemoteRepository {

    /**
     * Null until setDomain runs, and rebuilt on every domain change.
     */
    private NoBillingApi noBillingApi;

    public UserNoBillingRemoteRepository(@NonNull ICrypt crypt,
                                         @NonNull String applicationName,
                                         @NonNull String deviceId,
                                         @NonNull String os,
                                         @NonNull String device,
                                         @NonNull String version,
                                         @NonNull String token) {
        super(crypt, applicationName, deviceId, os, device, version, token);
    }

    @NonNull
    private RequestBody createTimerBody() {
        // Same device fields as the billing request but with nothing else added.
        JsonObject object = new JsonObject();
        object.addProperty("app", applicationName);
        object.addProperty("device_id", deviceId);
        object.addProperty("os", os);
        object.addProperty("device", device);
        object.addProperty("version", version);
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(object.toString()));
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface TimerVersion {

        int value() default 4;

    }

    @Override
    protected void onGsonBuild(@NonNull GsonBuilder builder) {
        // Calls super first so whatever the base registers is kept, then adds the two mappers so
        // gson can build UserTimer and UserReferrer.
        super.onGsonBuild(builder);
        builder.registerTypeAdapter(UserTimer.class, new UserTimerMapper());
        builder.registerTypeAdapter(UserReferrer.class, new UserReferrerMapper());
    }

    @Override
    public void setDomain(@NonNull String domain) {
        super.setDomain(domain);
        noBillingApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(NoBillingApi.class);
    }

    @Override
    public void timer(@NonNull ResponseCallback<UserTimer> callback) {
        if (noBillingApi == null) {
            callback.onError(new NullPointerException("No billing api is null."));
            return;
        }
        // Looks at the runtime class: a subclass annotated with TimerVersion wins, otherwise the
        // ApiVersion value is used.
        int version = getClass().isAnnotationPresent(TimerVersion.class)
                ? getClass().getAnnotation(TimerVersion.class).value()
                : getClass().getAnnotation(ApiVersion.class).value();
        Call<ResponseBody> call = noBillingApi.timer(version, createTimerBody());
        // No success handling is written here; decoding and delivery are left to the callback
        // built from crypt, gson and UserTimer.class.
        call.enqueue(new RetrofitEncodeCallback<UserTimer>(crypt, gson, UserTimer.class, callback));
    }

    private interface NoBillingApi {

        @POST("timer/{version}")
        Call<ResponseBody> timer(@Path("version") int version, @Body RequestBody body);

    }

    public static final class UserTimerMapper implements JsonDeserializer<UserTimer> {

        private static final String KEY_ENABLED = "enabled";
        private static final String KEY_INSTALLS = "installs";

        @Override
        public UserTimer deserialize(JsonElement json,
                                     Type typeOfT,
                                     JsonDeserializationContext context) throws JsonParseException {
            // Both keys are required: if enabled is absent, get returns null and getAsBoolean
            // throws.
            JsonObject jsonObject = (JsonObject) json;
            UserTimer timer = new UserTimer();
            timer.setEnabled(jsonObject.get(KEY_ENABLED).getAsBoolean());
            // installs is decoded through the context, which routes to UserReferrerMapper because
            // it is registered for UserReferrer; for example,
            // {"enabled":true,"installs":{"current":2,"total":5}} yields an enabled timer with a
            // referrer of 2 current out of 5 total.
            timer.setReferrer((IUserReferrer) context.deserialize(jsonObject.get(KEY_INSTALLS), UserReferrer.class));
            return timer;
        }

    }

    public static final class UserReferrerMapper implements JsonDeserializer<UserReferrer> {

        private static final String KEY_CURRENT = "current";
        private static final String KEY_TOTAL = "total";

        @Override
        public UserReferrer deserialize(JsonElement json,
                                        Type typeOfT,
                                        JsonDeserializationContext context) throws JsonParseException {
            // Reads total and current as ints; both must be present and numeric, or the lookup and
            // getAsInt throw.
            JsonObject jsonObject = (JsonObject) json;
            UserReferrer referrer = new UserReferrer();
            referrer.setTotal(jsonObject.get(KEY_TOTAL).getAsInt());
            referrer.setCurrent(jsonObject.get(KEY_CURRENT).getAsInt());
            return referrer;
        }

    }

}
