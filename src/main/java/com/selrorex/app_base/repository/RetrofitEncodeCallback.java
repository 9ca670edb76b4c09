/*
 * Completes a config request by reading the reply body as text, decrypting it with crypt and
 * parsing it with Gson into type. An exception in any of these steps is passed to onError instead
 * of propagating.
 */
package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public final class RetrofitEncodeCallback<T> extends RetrofitCallback<T> {

    private final ICrypt crypt;
    private final Gson gson;
    private final Type type;

    public RetrofitEncodeCallback(@NonNull ICrypt crypt,
                                  @NonNull Gson gson,
                                  @NonNull Type type,
                                  @NonNull ResponseCallback<T> callback) {
        super(callback);
        this.crypt = crypt;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        try {
            // The HTTP status is not checked. For an unsuccessful reply Retrofit's body() is null,
            // so the resulting NullPointerException is what reaches onError.
            callback.onSuccess(gson.<T>fromJson(crypt.decrypt(response.body().string()), type));
        } catch (Exception e) {
            callback.onError(e);
        }
    }

}
