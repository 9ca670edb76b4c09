/*
 * Sends two POST requests to the user server: one fetches the account, the other reports an
 * install referrer. Both need setDomain first to build the Retrofit API; before that, each call
 * reports a NullPointerException to its callback. Each body starts with app and device_id, adds
 * its own fields, and is encrypted to text through crypt. It is then posted to the path read from
 * the runtime class's annotation. The account reply is handled with the gson built in the
 * constructor, and the referrer call passes back only the HTTP status.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;
import com.selrorex.app_base.repository.ResponseCallback;
import com.selrorex.app_base.repository.RetrofitCallback;
import com.selrorex.app_base.repository.RetrofitEncodeCallback;
import com.selrorex.app_base.utils.GsonUtils;
import com.selrorex.model.VpnType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;

/**
 * Gets the account of this device and reports install referrers. Each body is the encrypted JSON
 * of the device fields; the paths come from the class's UserPath and ReferPath.
 */
@UserRemoteRepository.UserPath
@UserRemoteRepository.ReferPath
public class UserRemoteRepository implements IUserRemoteRepository {

    /**
     * The body is the text that crypt returns, not JSON, so it is labelled as plain text.
     */
    protected static final MediaType MEDIA_TYPE_TEXT_PLAIN = MediaType.parse("text/plain");

    /**
     * Protected together with gson, applicationName and deviceId so subclasses can build requests
     * in the same way.
     */
    protected final ICrypt crypt;
    protected final Gson gson;
    protected final String applicationName;
    protected final String deviceId;
    /**
     * Sent only in the account request, next to the current device_id.
     */
    private final String oldDeviceId;
    private final String system;
    /**
     * Null until setDomain runs. Both requests check it and report an error instead of sending.
     */
    private UserApi userApi;

    public UserRemoteRepository(@NonNull String applicationName,
                                @NonNull String deviceId,
                                @NonNull String oldDeviceId,
                                @NonNull String system,
                                @NonNull ICrypt crypt) {
        this.applicationName = applicationName;
        this.deviceId = deviceId;
        this.oldDeviceId = oldDeviceId;
        this.system = system;
        this.crypt = crypt;
        GsonBuilder builder = new GsonBuilder();
        // The hook runs inside this constructor, before a subclass's own constructor body. An
        // override must therefore not rely on fields the subclass sets.
        onGsonBuild(builder);
        gson = builder.create();
    }

    @Override
    public void setDomain(@NonNull String domain) {
        // No converter factory is added, so the API can only use Retrofit's built-in RequestBody
        // and ResponseBody types. Relative paths resolve against this base, so a base whose path
        // is /api/ turns "user" into /api/user. Calling setDomain again replaces the API for later
        // requests only.
        userApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(UserApi.class);
    }

    @Override
    public void user(@NonNull ResponseCallback<User> callback) {
        if (null == userApi) {
            callback.onError(new NullPointerException("No user api."));
            return;
        }
        try {
            // The encrypted account request holds four fields: app, device_id, old_device_id and
            // system.
            JsonObject json = createBody();
            json.addProperty("old_device_id", oldDeviceId);
            json.addProperty("system", system);
            // getClass() is the runtime class, and both path annotations are @Inherited. A
            // subclass without its own annotation posts to this class's paths, and one that
            // declares its own changes them. The gson passed here carries the User mapper
            // registered in onGsonBuild.
            userApi.post(getClass().getAnnotation(UserPath.class).value(), encrypt(json))
                    .enqueue(new RetrofitEncodeCallback<>(crypt, gson, User.class, callback));
        } catch (final Exception e) {
            // Encryption or request-building failures reach the caller through the callback and
            // are never thrown.
            callback.onError(e);
        }
    }

    @Override
    public void refer(@NonNull String referrer, @NonNull ResponseCallback<Integer> callback) {
        if (null == userApi) {
            callback.onError(new NullPointerException("No user api."));
            return;
        }
        try {
            JsonObject json = createBody();
            json.addProperty("referrer", referrer);
            userApi.post(getClass().getAnnotation(ReferPath.class).value(), encrypt(json))
                    .enqueue(new RetrofitCallback<Integer>(callback) {
                        @Override
                        public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                            // Any reply counts as success and hands over its status code, so a 404
                            // arrives through onSuccess with 404.
                            callback.onSuccess(response.code());
                        }
                    });
        } catch (final Exception e) {
            callback.onError(e);
        }
    }

    /**
     * Called once from the constructor, before the Gson is built.
     */
    protected void onGsonBuild(@NonNull GsonBuilder builder) {
        // An override should call super. Without it, User has no mapper and Gson reads it by field
        // name, which does not match keys such as "timer".
        builder.registerTypeAdapter(User.class, new UserMapper());
    }

    @NonNull
    private JsonObject createBody() {
        JsonObject json = new JsonObject();
        // Both requests begin with these two fields before adding their own.
        json.addProperty("app", applicationName);
        json.addProperty("device_id", deviceId);
        return json;
    }

    @NonNull
    private RequestBody encrypt(@NonNull JsonObject json) throws Exception {
        // With Crypt the text is Base64. OkHttp sends a string body in UTF-8 when the media type
        // names no charset.
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(json.toString()));
    }

    private interface UserApi {
        @POST
        Call<ResponseBody> post(@Url String path, @Body RequestBody body);
    }

    /**
     * The path of the user request, relative to the domain.
     */
    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface UserPath {
        /**
         * Default path of the account request when no class in the hierarchy declares another.
         */
        String value() default "user";
    }

    /**
     * The path of the referrer report, relative to the domain.
     */
    @Inherited
    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface ReferPath {
        /**
         * Default path of the referrer report when no class in the hierarchy declares another.
         */
        String value() default "refer";
    }

    /**
     * Maps {"username", "password", "type", "timer"}.
     */
    public static final class UserMapper implements JsonDeserializer<User> {
        @Override
        public User deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A reply that is not a JSON object fails this cast with ClassCastException rather
            // than JsonParseException.
            JsonObject object = (JsonObject) json;
            User user = new User();
            user.setUsername(GsonUtils.getAsString(object, "username"));
            user.setPassword(GsonUtils.getAsString(object, "password"));
            // A type string that names no VpnType constant makes valueOf throw
            // IllegalArgumentException.
            user.setType(VpnType.valueOf(GsonUtils.getAsString(object, "type")));
            user.setTimerEnabled(GsonUtils.getAsBoolean(object, "timer"));
            return user;
        }
    }
}
