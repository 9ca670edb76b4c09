/*
 * Sends the device's purchases to a billing endpoint and reports the HTTP status code back.
 * setDomain must be called first to build the Retrofit client; until then purchases fails at once
 * through the callback. The body is a JSON object of the inherited device fields plus a purchases
 * array, passed through the inherited crypt and sent as text, and the endpoint version comes from
 * a class annotation.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.crypt.ICrypt;
import com.selrorex.model.ApiVersion;
import com.selrorex.model.ResponseCallback;
import com.selrorex.model.RetrofitCallback;
import com.selrorex.model.billing.Purchase;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Path;

public class UserBillingRemoteRepository extends UserRemoteRepository implements IUserBillingRemoteRepository {

    private static final String KEY_IS_PURCHASED = "is_purchased";
    private static final String KEY_PAYLOAD = "payload";
    private static final String KEY_PURCHASES = "purchases";
    private static final String KEY_PURCHASE_ID = "purchase_id";
    private static final String KEY_PURCHASE_TOKEN = "purchaseToken";

    /**
     * Null until setDomain runs, and replaced on each later call.
     */
    private BillingApi billingApi;

    public UserBillingRemoteRepository(@NonNull ICrypt crypt,
                                       @NonNull String applicationName,
                                       @NonNull String deviceId,
                                       @NonNull String os,
                                       @NonNull String device,
                                       @NonNull String version,
                                       @NonNull String token) {
        super(crypt, applicationName, deviceId, os, device, version, token);
    }

    @NonNull
    private RequestBody createPurchasesBody(@NonNull Purchase[] purchases) {
        JsonObject object = new JsonObject();
        object.addProperty("app", applicationName);
        object.addProperty("device_id", deviceId);
        object.addProperty("os", os);
        object.addProperty("device", device);
        object.addProperty("version", version);

        JsonArray json = new JsonArray();
        // Each purchase becomes an object with id, developer payload, token and purchased flag; an
        // empty array still sends an empty purchases list.
        for (Purchase purchase : purchases) {
            JsonObject purchaseObject = new JsonObject();
            purchaseObject.addProperty(KEY_PURCHASE_ID, purchase.getId());
            purchaseObject.addProperty(KEY_PAYLOAD, purchase.getDeveloperPayload());
            purchaseObject.addProperty(KEY_PURCHASE_TOKEN, purchase.getToken());
            purchaseObject.addProperty(KEY_IS_PURCHASED, purchase.isPurchased());
            json.add(purchaseObject);
        }

        object.add(KEY_PURCHASES, json);
        // The serialized JSON passes through crypt.encrypt, and the result becomes the text/plain
        // body.
        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(object.toString()));
    }

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.TYPE)
    public @interface PurchasesVersion {

        int value() default 4;

    }

    @Override
    public void purchases(@NonNull Purchase[] purchases, @NonNull ResponseCallback<Integer> callback) {
        if (billingApi == null) {
            callback.onError(new NullPointerException("Billing api is null."));
            return;
        }
        // Looks at the runtime class, so an annotation on a subclass counts; for example,
        // @PurchasesVersion with no value gives 4 and the path subscribe/4. Without it, ApiVersion
        // is read instead.
        int version = getClass().isAnnotationPresent(PurchasesVersion.class)
                ? getClass().getAnnotation(PurchasesVersion.class).value()
                : getClass().getAnnotation(ApiVersion.class).value();
        Call<ResponseBody> call = billingApi.subscribe(version, createPurchasesBody(purchases));
        // Any received response counts as success: the status code is passed on unchecked, so a
        // 500 reaches onSuccess as 500; onFailure is not overridden here.
        call.enqueue(new RetrofitCallback<Integer>(callback) {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                callback.onSuccess(response.code());
            }
        });
    }

    @Override
    public void setDomain(@NonNull String domain) {
        super.setDomain(domain);
        // A new Retrofit with no converter is built for each domain, so request and response
        // bodies stay raw RequestBody and ResponseBody.
        billingApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(BillingApi.class);
    }

    private interface BillingApi {

        @POST("subscribe/{version}")
        Call<ResponseBody> subscribe(@Path("version") int version, @Body RequestBody body);

    }

}
