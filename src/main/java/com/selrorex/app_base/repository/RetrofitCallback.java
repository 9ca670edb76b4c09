/*
 * Adapts Retrofit's raw-body callback to a ResponseCallback. Transport failures go straight to
 * onError, and subclasses decide how onResponse turns a body into a result.
 */
package com.selrorex.app_base.repository;

import android.support.annotation.NonNull;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;

public abstract class RetrofitCallback<T>
        implements Callback<ResponseBody> {

    protected final ResponseCallback<T> callback;

    public RetrofitCallback(@NonNull ResponseCallback<T> callback) {
        this.callback = callback;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        callback.onError(t);
    }

}
