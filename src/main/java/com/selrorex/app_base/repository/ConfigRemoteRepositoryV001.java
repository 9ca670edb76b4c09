/*
 * Same request flow and endpoint as ConfigRemoteRepository, but for V001 entities, which also
 * carry an analytics id. Its ConfigMapper lets the base mapper fill the shared fields, then reads
 * "analyticsId" from the same JSON object.
 */
package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;
import com.selrorex.app_base.data.ConfigV001;
import com.selrorex.app_base.model.IConfigEntityV001;
import com.selrorex.app_base.model.IConfigV001;
import com.selrorex.app_base.utils.GsonUtils;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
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
import retrofit2.http.Path;

public final class ConfigRemoteRepositoryV001
        extends BaseConfigRemoteRepository<IConfigV001, IConfigEntityV001> {
    public ConfigRemoteRepositoryV001(@NonNull String applicationName, @NonNull String deviceId, @NonNull ICrypt crypt) {
        super(applicationName, deviceId, crypt);
    }

    @NonNull
    @Override
    protected Type getConfigType() {
        return IConfigEntityV001.class;
    }

    @Override
    protected void onGsonBuilder(@NonNull GsonBuilder builder) {
        builder.registerTypeAdapter(getConfigType(), new ConfigMapper());
    }

    @Override
    protected Call<ResponseBody> config(@NonNull String domain, @Body RequestBody body) {
        return new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(Api.class)
                .config(applicationName, body);
    }

    private interface Api {
        /**
         * Same path template as the plain repository; only the parsing of the reply differs.
         */
        @POST("config/{path}/2")
        Call<ResponseBody> config(@Path("path") String path,
                                  @Body RequestBody body);
    }

    private final class ConfigMapper
            extends BaseConfigRemoteRepository<IConfigV001, IConfigEntityV001>.BaseConfigMapper {

        private static final String KEY_ANALYTICS_ID = "analyticsId";

        @Override
        public IConfigEntityV001 deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // The base method returns null for anything but a JsonObject, so the cast below is
            // reached only for an object.
            IConfigEntityV001 result = super.deserialize(json, typeOfT, context);
            if (result != null) {
                JsonObject object = (JsonObject) json;
                // Without the key the id is null; with it, GsonUtils reads the string. For
                // example, {"analyticsId":"a1"} gives "a1", and a reply without the key gives
                // null.
                result.setAnalyticsId(object.has(KEY_ANALYTICS_ID) ? GsonUtils.getAsString(object, KEY_ANALYTICS_ID) : null);
            }

            return result;
        }

        @NonNull
        @Override
        protected IConfigEntityV001 create() {
            return new ConfigV001();
        }
    }
}
