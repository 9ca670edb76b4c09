/*
 * Adds a timer request to the remote user repository. setDomain builds a Retrofit client for
 * TimerApi against the given domain, so timer fails through its callback until setDomain has run.
 * The request body is JSON with the app name and device id, encrypted by crypt and sent as plain
 * text. The response is decoded by RetrofitEncodeCallback with the inherited crypt and gson, and
 * onGsonBuild registers mappers for Timer and its nested Installs.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;
import com.selrorex.app_base.data.Installs;
import com.selrorex.app_base.data.Timer;
import com.selrorex.app_base.model.IInstalls;
import com.selrorex.app_base.repository.ResponseCallback;
import com.selrorex.app_base.repository.RetrofitEncodeCallback;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

public class UserRemoteRepositoryV01 extends UserRemoteRepository implements IUserRemoteRepositoryV01 {

    /**
     * Single POST to the path timer, relative to the domain, taking and returning raw bodies, so
     * encryption and decoding happen outside Retrofit.
     */
    private interface TimerApi {

        @POST("timer")
        Call<ResponseBody> timer(@Body RequestBody body);
    }

    private TimerApi timerApi;

    public UserRemoteRepositoryV01(@NonNull final String applicationName,
                                   @NonNull final String deviceId,
                                   @NonNull final String oldDeviceId,
                                   @NonNull final String system,
                                   @NonNull final ICrypt crypt) {
        super(applicationName, deviceId, oldDeviceId, system, crypt);
    }

    @Override
    public void setDomain(@NonNull String domain) {
        super.setDomain(domain);
        // Rebuilt on each setDomain call, so a new domain replaces the old client. No converter
        // factory is added, so only raw OkHttp bodies can be used.
        timerApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(TimerApi.class);
    }

    @Override
    public void timer(@NonNull ResponseCallback<Timer> callback) {
        // Before setDomain there is no client, so the error goes to the callback instead of being
        // thrown.
        if (null == timerApi) {
            callback.onError(new NullPointerException("No timer api."));
        } else {
            // Building or encrypting the body, or enqueueing, can throw; any such exception goes
            // to onError instead of escaping.
            try {
                timerApi.timer(createTimerBody())
                        .enqueue(new RetrofitEncodeCallback<>(crypt, gson, Timer.class, callback));
            } catch (final Exception e) {
                callback.onError(e);
            }
        }
    }

    @Override
    protected void onGsonBuild(@NonNull GsonBuilder builder) {
        super.onGsonBuild(builder);

        builder.registerTypeAdapter(Timer.class, new TimerMapper());
        builder.registerTypeAdapter(Installs.class, new InstallsMapper());
    }

    public static final class InstallsMapper implements JsonDeserializer<Installs> {

        private static final String KEY_TOTAL   = "total";
        private static final String KEY_CURRENT = "current";

        @Override
        public Installs deserialize(JsonElement json, Type typeOfT,
                                    JsonDeserializationContext context) throws JsonParseException {
            // A non-object element fails the cast. A missing total or current key makes get return
            // null, so getAsInt throws.
            JsonObject jsonInstalls = (JsonObject) json;

            final Installs installs = new Installs();
            installs.total(jsonInstalls.get(KEY_TOTAL).getAsInt());
            installs.current(jsonInstalls.get(KEY_CURRENT).getAsInt());
            return installs;
        }
    }

    public static final class TimerMapper implements JsonDeserializer<Timer> {

        private static final String KEY_ENABLED  = "enabled";
        private static final String KEY_INSTALLS = "installs";

        @Override
        public Timer deserialize(JsonElement json, Type typeOfT,
                                 JsonDeserializationContext context) throws JsonParseException {
            JsonObject jsonTimer = (JsonObject) json;

            final Timer timer = new Timer();
            // Installs is decoded through the context, so the registered InstallsMapper handles
            // the nested object. A missing enabled key fails the parse.
            timer.installs(context.<IInstalls>deserialize(jsonTimer.get(KEY_INSTALLS), Installs.class));
            timer.enabled(jsonTimer.get(KEY_ENABLED).getAsBoolean());
            return timer;
        }
    }

    @NonNull
    private RequestBody createTimerBody() throws Exception {
        final JsonObject json = new JsonObject();
        json.addProperty("app", applicationName);
        json.addProperty("device_id", deviceId);

        // For an app named A with device id D, the JSON {"app":"A","device_id":"D"} is encrypted
        // and then sent.
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(json.toString()));
    }
}
