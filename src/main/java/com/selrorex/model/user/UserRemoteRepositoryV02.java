/*
 * Adds billing calls to the remote user repository. The class is annotated with the refer/2 and
 * user/2 paths. setDomain builds a BillingApi client against the given domain. purchase posts one
 * purchase and subscription posts a list, each as encrypted JSON in a plain-text body. Both report
 * only the HTTP status code to the callback and leave the response body unread. Until setDomain
 * has run, both fail through the callback.
 */
package com.selrorex.model.user;

import android.support.annotation.NonNull;

import com.selrorex.app_base.crypt.ICrypt;
import com.selrorex.app_base.model.IPurchase;
import com.selrorex.app_base.repository.ResponseCallback;
import com.selrorex.app_base.repository.RetrofitCallback;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.Body;
import retrofit2.http.POST;

@UserRemoteRepository.ReferPath(value = "refer/2")
@UserRemoteRepository.UserPath(value = "user/2")
public class UserRemoteRepositoryV02 extends UserRemoteRepository implements IUserRemoteRepositoryV02 {

    /**
     * Two raw-body POSTs relative to the domain: purchase for one item, and subscribe/3 for a
     * batch.
     */
    private interface BillingApi {

        @POST("purchase")
        Call<ResponseBody> purchase(@Body RequestBody body);

        @POST("subscribe/3")
        Call<ResponseBody> subscribe(@Body RequestBody body);
    }

    /**
     * JSON keys shared by both body builders. The token key is camelCase, while the others use
     * underscores.
     */
    private static final String KEY_PAYLOAD        = "payload";
    private static final String KEY_IS_PURCHASED   = "is_purchased";
    private static final String KEY_PURCHASE_ID    = "purchase_id";
    private static final String KEY_PURCHASE_TOKEN = "purchaseToken";
    private static final String KEY_PURCHASES      = "purchases";

    private BillingApi billingApi;

    public UserRemoteRepositoryV02(@NonNull String applicationName,
                                   @NonNull String deviceId,
                                   @NonNull String oldDeviceId,
                                   @NonNull String system,
                                   @NonNull ICrypt crypt) {
        super(applicationName, deviceId, oldDeviceId, system, crypt);
    }

    @Override
    public void setDomain(@NonNull String domain) {
        super.setDomain(domain);
        // Recreated on each setDomain call. No converter factory is added, so only raw OkHttp
        // bodies are used.
        billingApi = new Retrofit.Builder()
                .baseUrl(domain)
                .build()
                .create(BillingApi.class);
    }

    @Override
    public void purchase(@NonNull IPurchase purchase, @NonNull ResponseCallback<Integer> callback) {
        if (null == billingApi) {
            callback.onError(new NullPointerException("No billing api."));
        } else {
            try {
                billingApi
                        .purchase(createPurchaseBody(purchase))
                        .enqueue(new RetrofitCallback<Integer>(callback) {
                            @Override
                            public void onResponse(Call<ResponseBody> call,
                                                   Response<ResponseBody> response) {
                                callback.onSuccess(response.code());
                            }
                        });
            } catch (final Exception e) {
                callback.onError(e);
            }
        }
    }

    @Override
    public void subscription(@NonNull IPurchase[] purchases,
                             @NonNull ResponseCallback<Integer> callback) {
        if (null == billingApi) {
            callback.onError(new NullPointerException("No billing api."));
        } else {
            try {
                billingApi
                        .subscribe(createSubscribeBody(purchases))
                        .enqueue(new RetrofitCallback<Integer>(callback) {
                            @Override
                            public void onResponse(Call<ResponseBody> call,
                                                   Response<ResponseBody> response) {
                                callback.onSuccess(response.code());
                            }
                        });
            } catch (final Exception e) {
                callback.onError(e);
            }
        }
    }

    @NonNull
    private RequestBody createPurchaseBody(@NonNull IPurchase purchase) throws Exception {
        final JsonObject json = new JsonObject();
        json.addProperty("app", applicationName);
        json.addProperty("device_id", deviceId);
        json.addProperty(KEY_PURCHASE_ID, purchase.getId());
        json.addProperty(KEY_PAYLOAD, purchase.getPayload());
        json.addProperty(KEY_PURCHASE_TOKEN, purchase.getToken());
        // The four purchase fields sit beside app and device_id, and the whole object is encrypted
        // as one string.
        json.addProperty(KEY_IS_PURCHASED, purchase.isPurchased());

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(json.toString()));
    }

    @NonNull
    private RequestBody createSubscribeBody(@NonNull IPurchase[] purchases) throws Exception {
        final JsonObject json = new JsonObject();
        json.addProperty("app", applicationName);
        json.addProperty("device_id", deviceId);

        final JsonArray jsonPurchases = new JsonArray();

        // Each purchase becomes its own object with the same four keys. An empty array still sends
        // an empty purchases list. A null element throws, and that exception reaches onError
        // through the catch in subscription.
        for (final IPurchase purchase : purchases) {
            final JsonObject jsonPurchase = new JsonObject();
            jsonPurchase.addProperty(KEY_PURCHASE_ID, purchase.getId());
            jsonPurchase.addProperty(KEY_PAYLOAD, purchase.getPayload());
            jsonPurchase.addProperty(KEY_PURCHASE_TOKEN, purchase.getToken());
            jsonPurchase.addProperty(KEY_IS_PURCHASED, purchase.isPurchased());

            jsonPurchases.add(jsonPurchase);
        }

        // For two purchases the JSON is {app, device_id, purchases:[{...},{...}]} before
        // encryption.
        json.add(KEY_PURCHASES, jsonPurchases);

        return RequestBody.create(MEDIA_TYPE_TEXT_PLAIN, crypt.encrypt(json.toString()));
    }

}
