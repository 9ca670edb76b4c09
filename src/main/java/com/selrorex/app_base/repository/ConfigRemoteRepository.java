/*
 * Remote repository for the plain config type. It registers ConfigMapper under
 * IConfigEntity.class, the type getConfigType returns, so BaseConfigMapper parses the decrypted
 * reply into a new Config. Each request builds a new Retrofit instance for the given domain and
 * posts the encrypted body to config/{applicationName}/2.
 */
package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;
import com.selrorex.app_base.data.Config;
import com.selrorex.app_base.model.IConfig;
import com.selrorex.app_base.model.IConfigEntity;
import com.google.gson.GsonBuilder;

import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public final class ConfigRemoteRepository
        extends BaseConfigRemoteRepository<IConfig, IConfigEntity<IConfig>> {
    public ConfigRemoteRepository(@NonNull String applicationName, @NonNull String deviceId, @NonNull ICrypt crypt) {
        super(applicationName, deviceId, crypt);
    }

    @NonNull
    @Override
    protected Type getConfigType() {
        // Gson looks up the mapper by this exact type, so it must stay equal to the key used in
        // onGsonBuilder.
        return IConfigEntity.class;
    }

    @Override
    protected void onGsonBuilder(@NonNull GsonBuilder builder) {
        builder.registerTypeAdapter(getConfigType(), new ConfigMapper());
    }

    @Override
    protected Call<ResponseBody> config(@NonNull String domain, @Body RequestBody body) {
        // Retrofit rejects a baseUrl that does not end in '/'. That exception is thrown inside the
        // base config() and reported through onError. No converter is added, so the call returns
        // the raw ResponseBody that the callback decrypts.
        return new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(Api.class)
                .config(applicationName, body);
    }

    private interface Api {
        @POST("config/{path}/2")
        Call<ResponseBody> config(@Path("path") String path,
                                  @Body RequestBody body);
    }

    /**
     * Only supplies the entity; all field mapping comes from BaseConfigMapper.
     */
    private final class ConfigMapper
            extends BaseConfigRemoteRepository<IConfig, IConfigEntity<IConfig>>.BaseConfigMapper {

        @NonNull
        @Override
        protected IConfigEntity<IConfig> create() {
            return new Config();
        }

    }
}
