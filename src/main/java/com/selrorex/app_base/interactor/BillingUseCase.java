/*
 * Wraps the Play Store in-app billing service through its AIDL interface, binding to it in the
 * constructor. onServiceConnected keeps the service only if both one-time products and
 * subscriptions are supported, and it tells observers which case applies. Detail and ownership
 * queries call the service synchronously and turn its JSON strings into the private Product and
 * Purchase types. Without a service they return null or default not-owned entries. purchase() and
 * subscription() launch the store's buy screen. The activity must pass its result to
 * onBillingResult, which parses it and notifies observers by request code.
 */
package com.selrorex.app_base.interactor;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.android.vending.billing.IInAppBillingService;
import com.selrorex.app_base.model.IProduct;
import com.selrorex.app_base.model.IPurchase;
import com.selrorex.app_base.utils.GsonUtils;
import com.selrorex.app_base.utils.LoggerUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

public final class BillingUseCase implements ServiceConnection, IBillingUseCase {

    /**
     * API version passed to every billing service call.
     */
    private static final int API_VERSION = 3;
    /**
     * This code and REQUEST_CODE_SUBSCRIPTION let onBillingResult tell a product buy from a
     * subscription buy.
     */
    private static final int REQUEST_CODE_PURCHASE = 101;
    private static final int REQUEST_CODE_SUBSCRIPTION = 102;

    private static final String ITEM_TYPE_INAPP = "inapp";
    private static final String ITEM_TYPE_SUBS = "subs";
    private static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";
    private static final String KEY_BUY_INTENT = "BUY_INTENT";
    private static final String KEY_INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";
    private static final String KEY_INAPP_PURCHASE_DATA_LIST = "INAPP_PURCHASE_DATA_LIST";
    private static final String KEY_INAPP_DATA_SIGNATURE = "INAPP_DATA_SIGNATURE";
    private static final String KEY_DETAILS_LIST = "DETAILS_LIST";

    /**
     * Response codes found under RESPONSE_CODE. The code compares against RESULT_OK and
     * RESULT_ITEM_ALREADY_OWNED, and uses RESULT_DEVELOPER_ERROR as the fallback when a result
     * bundle is missing.
     */
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_SERVICE_UNAVAILABLE = 2;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_DEVELOPER_ERROR = 5;
    private static final int RESULT_ERROR = 6;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;
    private static final int RESULT_ITEM_NOT_OWNED = 8;

    private final String packageName;
    private final Set<Observer> observers = new LinkedHashSet<>();
    @Nullable
    private IInAppBillingService billingService;

    public BillingUseCase(@NonNull Context context) {
        this.packageName = context.getPackageName();
        // setPackage makes the intent name the store package, since bindService does not accept
        // implicit service intents on current Android.
        Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        serviceIntent.setPackage("com.android.vending");
        // Binding is asynchronous. Queries made before onServiceConnected find no service, while
        // observers registered before the connection still receive the prepared or unsupported
        // event.
        context.bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        billingService = IInAppBillingService.Stub.asInterface(iBinder);
        boolean billingSupported = false;
        try {
            // Both item types must report RESULT_OK. The && skips the subscription check once the
            // product check fails.
            billingSupported = billingService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_INAPP) == RESULT_OK
                    && billingService.isBillingSupported(API_VERSION, packageName, ITEM_TYPE_SUBS) == RESULT_OK;
        } catch (RemoteException e) {
            // A RemoteException leaves billingSupported false, so the unsupported path runs.
            e.printStackTrace();
        }
        if (billingSupported) {
            for (Observer observer : observers) {
                observer.onBillingPrepared();
            }
        } else {
            // Dropping the reference turns every later query and buy into a no-op.
            billingService = null;
            for (Observer observer : observers) {
                observer.onBillingNotSupported();
            }
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        // A disconnect clears the service without notifying observers.
        this.billingService = null;
    }

    @Override
    public void register(@NonNull Observer observer) {
        observers.add(observer);
    }

    @Override
    public void unregister(@NonNull Observer observer) {
        observers.remove(observer);
    }

    @Nullable
    @Override
    public IProduct getPurchaseDetail(@NonNull String productId) {
        IProduct[] products = getDetails(ITEM_TYPE_INAPP, productId);
        // Takes the first detail entry. It is null when there is no service, the response code is
        // not OK, the list is empty, or parsing throws.
        return products != null ? products[0] : null;
    }

    @Nullable
    @Override
    public IProduct[] getSubscriptionDetails(@NonNull String... productIds) {
        return getDetails(ITEM_TYPE_SUBS, productIds);
    }

    @Override
    public void purchase(@NonNull Activity activity, @NonNull String productId) {
        buy(activity, ITEM_TYPE_INAPP, productId, REQUEST_CODE_PURCHASE);
    }

    @Override
    public void subscription(@NonNull Activity activity, @NonNull String productId) {
        buy(activity, ITEM_TYPE_SUBS, productId, REQUEST_CODE_SUBSCRIPTION);
    }

    @Override
    public void checkPurchase(@NonNull String productId) {
        // getProducts returns one entry per requested id, so index 0 always exists. It is a
        // canceled default when the product is not owned or the service is unavailable.
        IPurchase product = getProducts(ITEM_TYPE_INAPP, productId)[0];
        for (Observer observer : observers) {
            observer.onPurchase(product);
        }
    }

    @Override
    public void checkSubscription(@NonNull String... productIds) {
        // Observers get one entry per requested id, in the order the ids were passed.
        IPurchase[] products = getProducts(ITEM_TYPE_SUBS, productIds);
        for (Observer observer : observers) {
            observer.onSubscription(products);
        }
    }

    @Override
    public void onBillingResult(int requestCode, int resultCode, Intent data) {
        // getProduct returns null unless the extras report RESULT_OK, so cancelled or failed buys
        // notify nobody. Request codes other than the two known ones are also ignored.
        IPurchase product = getProduct(data.getExtras());
        if (product != null) {
            if (REQUEST_CODE_PURCHASE == requestCode) {
                for (IBillingUseCase.Observer observer : observers) {
                    observer.onPurchase(product);
                }
            } else if (REQUEST_CODE_SUBSCRIPTION == requestCode) {
                for (IBillingUseCase.Observer observer : observers) {
                    observer.onSubscription(new IPurchase[]{product});
                }
            }
        }
    }

    @Nullable
    private IProduct[] getDetails(@NonNull String itemType, @NonNull String... productIds) {
        if (billingService != null) {
            try {
                Bundle querySkus = new Bundle();
                // The ids are copied into an ArrayList because Bundle.putStringArrayList takes an
                // ArrayList.
                ArrayList<String> list = new ArrayList<>(Arrays.asList(productIds));
                querySkus.putStringArrayList("ITEM_ID_LIST", list);

                Bundle skuDetails = billingService.getSkuDetails(API_VERSION, packageName, itemType, querySkus);
                // Any code other than OK falls through to return null.
                if (skuDetails.getInt(KEY_RESPONSE_CODE) == RESULT_OK) {
                    ArrayList<String> responseList = skuDetails.getStringArrayList(KEY_DETAILS_LIST);
                    if (null != responseList && responseList.size() > 0) {
                        JsonParser parser = new JsonParser();
                        IProduct[] products = new IProduct[responseList.size()];
                        // Entries are filled in the service's response order.
                        for (int i = 0; i < responseList.size(); i++) {
                            // JsonObject.get returns null for a missing key, so a missing field
                            // throws NullPointerException. The catch below then makes the whole
                            // call return null.
                            JsonObject jsonItemDetails = parser.parse(responseList.get(i)).getAsJsonObject();
                            Product product = new Product();
                            product.setId(jsonItemDetails.get(Product.KEY_PRODUCT_ID).getAsString());
                            product.setType(jsonItemDetails.get(Product.KEY_TYPE).getAsString());
                            product.setPrice(jsonItemDetails.get(Product.KEY_PRICE).getAsString());
                            product.setTitle(jsonItemDetails.get(Product.KEY_TITLE).getAsString());
                            product.setDescription(jsonItemDetails.get(Product.KEY_DESCRIPTION).getAsString());
                            products[i] = product;
                        }
                        return products;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void buy(@NonNull Activity activity, @NonNull String itemType, @NonNull String productId, int requestCode) {
        LoggerUtils.debug("buy: " + productId);
        if (billingService != null) {
            try {
                // No developer payload is attached to the purchase.
                Bundle buyIntentBundle = billingService.getBuyIntent(API_VERSION, packageName, productId, itemType, null);
                int buyResponseCode = buyIntentBundle.getInt(KEY_RESPONSE_CODE);
                if (buyResponseCode == RESULT_OK) {
                    PendingIntent buyPendingIntent = buyIntentBundle.getParcelable(KEY_BUY_INTENT);
                    if (buyPendingIntent != null) {
                        // The result arrives in the activity's onActivityResult with this request
                        // code, and the activity has to pass it to onBillingResult.
                        activity.startIntentSenderForResult(buyPendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
                    }
                } else if (RESULT_ITEM_ALREADY_OWNED == buyResponseCode) {
                    if (ITEM_TYPE_INAPP.equals(itemType)) {
                        checkPurchase(productId);
                    } else if (ITEM_TYPE_SUBS.equals(itemType)) {
                        checkSubscription(productId);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @NonNull
    private IPurchase[] getProducts(@NonNull String itemType, @NonNull String... productIds) {
        // Every requested id starts as canceled, so unowned ids still get an entry. Example: for
        // ids [a, b] where only b is owned, a stays canceled and b takes its state from the
        // service.
        Purchase[] purchases = new Purchase[productIds.length];
        for (int i = 0; i < productIds.length; i++) {
            purchases[i] = new Purchase(productIds[i], null, null, Purchase.STATE_CANCELED);
        }
        if (billingService != null) {
            try {
                Bundle ownedItems = billingService.getPurchases(API_VERSION, packageName, itemType, null);
                ArrayList<String> purchaseDataList = ownedItems.getStringArrayList(KEY_INAPP_PURCHASE_DATA_LIST);
                if (purchaseDataList != null) {
                    for (String purchaseData : purchaseDataList) {
                        JsonObject jsonPurchaseData = new JsonParser().parse(purchaseData).getAsJsonObject();
                        String productId = jsonPurchaseData.get(Purchase.KEY_PRODUCT_ID).getAsString();
                        // Only the first matching entry is updated. If the same id is requested
                        // twice, later entries keep the canceled default.
                        for (Purchase pd : purchases) {
                            if (productId.equals(pd.getId())) {
                                pd.developerPayload = GsonUtils.getAsString(jsonPurchaseData, Purchase.KEY_DEVELOPER_PAYLOAD, null);
                                pd.purchaseToken = GsonUtils.getAsString(jsonPurchaseData, Purchase.KEY_PURCHASE_TOKEN, null);
                                // A missing purchaseState counts as canceled.
                                pd.purchaseState = GsonUtils.getAsInt(jsonPurchaseData, Purchase.KEY_PURCHASE_STATE, Purchase.STATE_CANCELED);
                                break;
                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return purchases;
    }

    @Nullable
    private IPurchase getProduct(@Nullable Bundle data) {
        if (data != null) {
            LoggerUtils.debug("=========== Buy Result ===========");
            // Only keys are logged; the values carry purchase tokens and signatures
            for (String key : data.keySet()) {
                LoggerUtils.debug(key);
            }
            LoggerUtils.debug("==================================");
        }
        // A null bundle is treated as RESULT_DEVELOPER_ERROR, so purchased is false and null is
        // returned.
        boolean purchased = (data != null ? data.getInt(KEY_RESPONSE_CODE) : RESULT_DEVELOPER_ERROR) == RESULT_OK;
        Purchase purchase = null;
        if (purchased) {
            // This parsing has no try/catch, unlike the query methods, so malformed purchase data
            // throws out of onBillingResult.
            final JsonObject jsonPurchaseData = new JsonParser().parse(data.getString(KEY_INAPP_PURCHASE_DATA)).getAsJsonObject();
            purchase = new Purchase(jsonPurchaseData.get(Purchase.KEY_PRODUCT_ID).getAsString(),
                    GsonUtils.getAsString(jsonPurchaseData, Purchase.KEY_DEVELOPER_PAYLOAD, null),
                    GsonUtils.getAsString(jsonPurchaseData, Purchase.KEY_PURCHASE_TOKEN, null),
                    GsonUtils.getAsInt(jsonPurchaseData, Purchase.KEY_PURCHASE_STATE, Purchase.STATE_CANCELED));
        }
        return purchase;
    }

    /**
     * Mutable holder that getDetails fills field by field from the detail JSON keys below.
     */
    private static final class Product implements IProduct {
        static final String KEY_PRODUCT_ID = "productId";
        static final String KEY_TYPE = "type";
        static final String KEY_PRICE = "price";
        static final String KEY_TITLE = "title";
        static final String KEY_DESCRIPTION = "description";
        private String id;
        private String type;
        private String price;
        private String title;
        private String description;

        @Override
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        @Override
        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }

    /**
     * All fields except productId are mutable so that getProducts can update its canceled defaults
     * in place.
     */
    private static final class Purchase implements IPurchase {
        static final String KEY_PRODUCT_ID = "productId";
        static final String KEY_DEVELOPER_PAYLOAD = "developerPayload";
        static final String KEY_PURCHASE_TOKEN = "purchaseToken";
        static final String KEY_PURCHASE_STATE = "purchaseState";
        /**
         * Only STATE_PURCHASED counts as bought, so a refunded or canceled state makes isPurchased
         * false.
         */
        static final int STATE_PURCHASED = 0;
        static final int STATE_CANCELED = 1;
        static final int STATE_REFUNDED = 2;
        private final String productId;
        private String developerPayload;
        private String purchaseToken;
        private int purchaseState;

        public Purchase(@NonNull String productId, @Nullable String developerPayload, @Nullable String purchaseToken, int purchaseState) {
            this.productId = productId;
            this.developerPayload = developerPayload;
            this.purchaseToken = purchaseToken;
            this.purchaseState = purchaseState;
        }

        @Override
        public String getId() {
            return productId;
        }

        @Override
        public String getPayload() {
            return developerPayload;
        }

        @Override
        public String getToken() {
            return purchaseToken;
        }

        @Override
        public boolean isPurchased() {
            return STATE_PURCHASED == purchaseState;
        }
    }
}
