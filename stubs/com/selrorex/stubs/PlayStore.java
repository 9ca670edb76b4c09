/*
 * Stand-in for the Play Store's billing service (the binder behind the intent
 * com.android.vending.billing.InAppBillingService.BIND of package com.android.vending), for the app
 * run under Robolectric. It answers as the store does for a user who pays nothing: billing is
 * supported, product details come from its own product list, no purchase is owned, and a buy opens a
 * purchase screen that the user cancels. Only a test's own call of purchaseForTest owns a product.
 */
package com.selrorex.stubs;

import android.app.Application;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.android.vending.billing.IInAppBillingService;
import com.google.gson.JsonObject;

import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public final class PlayStore extends IInAppBillingService.Stub {

    public static final String ACTION_BIND = "com.android.vending.billing.InAppBillingService.BIND";
    public static final String PACKAGE = "com.android.vending";
    /**
     * The action of the purchase screen that a buy intent opens. Its extras are the result the screen
     * gives back once the user cancels (RESPONSE_CODE 1).
     */
    public static final String ACTION_PURCHASE = "com.android.vending.billing.PURCHASE";

    private static final String INAPP = "inapp";
    private static final String SUBS = "subs";
    private static final int RESULT_OK = 0;
    private static final int RESULT_USER_CANCELED = 1;
    private static final int RESULT_BILLING_UNAVAILABLE = 3;
    private static final int RESULT_ITEM_UNAVAILABLE = 4;
    private static final int RESULT_ITEM_ALREADY_OWNED = 7;

    /**
     * The store's product list: id, type, price, title, description.
     */
    private static final String[][] PRODUCTS = {
            {"premium_monthly", SUBS, "$4.99", "Premium", "1 month"},
            {"premium_yearly", SUBS, "$29.99", "Premium", "12 months"},
            {"remove_timer", INAPP, "$1.99", "Remove timer", "No session timer"},
    };

    private static PlayStore installed;

    private final Context context;
    /**
     * Owned products: id to purchase data JSON.
     */
    private final Map<String, String> owned = new LinkedHashMap<>();

    private PlayStore(@NonNull Context context) {
        this.context = context;
    }

    /**
     * Makes binding the billing intent on app give a new store, as the Play Store would.
     */
    public static void install(@NonNull Application app) {
        installed = new PlayStore(app);
        Intent intent = new Intent(ACTION_BIND).setPackage(PACKAGE);
        Shadows.shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent,
                new ComponentName(PACKAGE, PlayStore.class.getName()), installed);
    }

    /**
     * For tests only: the installed store owns productId as bought, as after a paid purchase.
     */
    public static void purchaseForTest(@NonNull String productId) {
        String[] product = find(productId);
        if (product == null) {
            throw new IllegalArgumentException("Unknown product " + productId);
        }
        JsonObject purchase = new JsonObject();
        purchase.addProperty("packageName", installed.context.getPackageName());
        purchase.addProperty("productId", productId);
        purchase.addProperty("purchaseTime", System.currentTimeMillis());
        purchase.addProperty("purchaseState", 0);
        purchase.addProperty("purchaseToken", UUID.randomUUID().toString());
        installed.owned.put(productId, purchase.toString());
    }

    @Override
    public int isBillingSupported(int apiVersion, String packageName, String type) {
        return apiVersion >= 3 && (INAPP.equals(type) || SUBS.equals(type)) ? RESULT_OK : RESULT_BILLING_UNAVAILABLE;
    }

    @Override
    public Bundle getSkuDetails(int apiVersion, String packageName, String type, Bundle skusBundle) {
        ArrayList<String> details = new ArrayList<>();
        ArrayList<String> ids = skusBundle.getStringArrayList("ITEM_ID_LIST");
        for (String id : ids != null ? ids : new ArrayList<String>()) {
            String[] product = find(id);
            if (product != null && product[1].equals(type)) {
                JsonObject json = new JsonObject();
                json.addProperty("productId", product[0]);
                json.addProperty("type", product[1]);
                json.addProperty("price", product[2]);
                json.addProperty("title", product[3]);
                json.addProperty("description", product[4]);
                details.add(json.toString());
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("DETAILS_LIST", details);
        return result;
    }

    @Override
    public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
        String[] product = find(sku);
        Bundle result = new Bundle();
        if (product == null || !product[1].equals(type)) {
            result.putInt("RESPONSE_CODE", RESULT_ITEM_UNAVAILABLE);
        } else if (owned.containsKey(sku)) {
            result.putInt("RESPONSE_CODE", RESULT_ITEM_ALREADY_OWNED);
        } else {
            Intent screen = new Intent(ACTION_PURCHASE).setPackage(PACKAGE)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("RESPONSE_CODE", RESULT_USER_CANCELED);
            result.putInt("RESPONSE_CODE", RESULT_OK);
            result.putParcelable("BUY_INTENT", PendingIntent.getActivity(context, 0, screen,
                    PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return result;
    }

    @Override
    public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
        ArrayList<String> ids = new ArrayList<>();
        ArrayList<String> data = new ArrayList<>();
        for (Map.Entry<String, String> purchase : owned.entrySet()) {
            if (find(purchase.getKey())[1].equals(type)) {
                ids.add(purchase.getKey());
                data.add(purchase.getValue());
            }
        }
        Bundle result = new Bundle();
        result.putInt("RESPONSE_CODE", RESULT_OK);
        result.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", ids);
        result.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
        return result;
    }

    private static String[] find(@NonNull String productId) {
        for (String[] product : PRODUCTS) {
            if (product[0].equals(productId)) {
                return product;
            }
        }
        return null;
    }
}
