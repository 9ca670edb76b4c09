/*
 * Exercises BillingUseCase against PlayStore from the stubs package, recording each observer
 * callback as a line of text in reports so a test can compare the whole sequence at once. setUp
 * installs the store, registers the recorder and runs the main looper, which delivers the prepared
 * callback; that is why every expected list starts with it. The tests cover product details and
 * ownership checks on an unpaid store, a product marked as bought for the test, and a buy whose
 * purchase screen is cancelled.
 */
package com.selrorex.app_base.interactor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.annotation.NonNull;

import com.selrorex.app_base.model.IProduct;
import com.selrorex.app_base.model.IPurchase;
import com.selrorex.stubs.PlayStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BillingUseCaseTest {

    /**
     * Filled in callback order and compared as a list, so both order and repeats matter.
     */
    private final List<String> reports = new ArrayList<>();
    private Application app;
    private BillingUseCase billing;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        PlayStore.install(app);
        billing = new BillingUseCase(app);
        billing.register(new IBillingUseCase.Observer() {
            @Override
            public void onBillingPrepared() {
                reports.add("prepared");
            }

            @Override
            public void onBillingNotSupported() {
                reports.add("not supported");
            }

            @Override
            public void onPurchase(@NonNull IPurchase purchase) {
                reports.add("purchase " + purchase.getId() + " " + purchase.isPurchased());
            }

            @Override
            public void onSubscription(@NonNull IPurchase[] purchases) {
                // One line per call, such as "subscription premium_monthly false premium_yearly
                // true" for two ids where only the yearly one is owned.
                StringBuilder report = new StringBuilder("subscription");
                for (IPurchase purchase : purchases) {
                    report.append(' ').append(purchase.getId()).append(' ').append(purchase.isPurchased());
                }
                reports.add(report.toString());
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void unpaidStoreGivesDetailsAndOwnsNothing() {
        // Details come back in the order the ids were given: index 0 is monthly and index 1 is
        // yearly.
        IProduct[] subscriptions = billing.getSubscriptionDetails("premium_monthly", "premium_yearly");
        assertEquals("premium_monthly", subscriptions[0].getId());
        assertEquals("$4.99", subscriptions[0].getPrice());
        assertEquals("12 months", subscriptions[1].getDescription());
        assertEquals("$1.99", billing.getPurchaseDetail("remove_timer").getPrice());

        // Both checks report without further looper idling. Neither id is owned, so each flag is
        // false.
        billing.checkSubscription("premium_monthly", "premium_yearly");
        billing.checkPurchase("remove_timer");
        assertEquals(Arrays.asList("prepared", "subscription premium_monthly false premium_yearly false",
                "purchase remove_timer false"), reports);
    }

    @Test
    public void productBoughtByTheTestIsOwnedAndItsBuyReportsIt() {
        // Marks the yearly subscription as owned before any check.
        PlayStore.purchaseForTest("premium_yearly");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        billing.checkSubscription("premium_monthly", "premium_yearly");
        // Buying a product already owned reports the subscription at once, with no purchase-screen
        // result fed back by the test.
        billing.subscription(activity, "premium_yearly");
        assertEquals(Arrays.asList("prepared", "subscription premium_monthly false premium_yearly true",
                "subscription premium_yearly true"), reports);
    }

    @Test
    public void buyComesBackCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        billing.purchase(activity, "remove_timer");

        // The buy starts an IntentSender. Its request code and the started purchase screen are
        // handed back to onBillingResult with RESULT_CANCELED.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayStore.ACTION_PURCHASE, screen.getAction());
        billing.onBillingResult(request.requestCode, Activity.RESULT_CANCELED, screen);
        // A cancelled buy adds no purchase or subscription report.
        assertEquals(Arrays.asList("prepared"), reports);
    }
}
