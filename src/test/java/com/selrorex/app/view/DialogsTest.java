/*
 * Drives the main activity's dialogs end to end under Robolectric, using helpers inherited from
 * AppTest such as startLoaded, click, fragment, idle and post. Each test opens a dialog by
 * clicking a button or opening a view, then finds the dialog fragment by its tag and acts on its
 * widgets. It then checks what the app did: the selected location and connected server, the stored
 * rating, the intents started, the timer layout and the user type. dialog() dereferences the
 * fragment, so it is only called while that tag is showing.
 */
package com.selrorex.app.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.selrorex.app.R;
import com.selrorex.app_base.data.Location;
import com.selrorex.app_base.model.ILocation;
import com.selrorex.app_base.model.Rate;
import com.selrorex.app_base.model.Status;
import com.selrorex.app_base.utils.ReferrerUtils;
import com.selrorex.app_type1.view.IRateView;
import com.selrorex.model.VpnType;
import com.selrorex.stubs.HostApplication;
import com.selrorex.stubs.PlayStore;

import de.blinkt.openvpn.core.ProfileManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DialogsTest extends AppTest {

    /**
     * Casts the fragment found under the tag to the support DialogFragment and returns its Dialog.
     * With no fragment under that tag the call throws a NullPointerException, so it is used only
     * while the dialog is open.
     */
    private Dialog dialog(String tag) {
        return ((android.support.v4.app.DialogFragment) fragment(tag)).getDialog();
    }

    /**
     * Looks the list up anew on each call, since the location dialog is closed and reopened within
     * one test.
     */
    private ListView locations() {
        return dialog("dialog_location").findViewById(R.id.lv_locations);
    }

    /**
     * Builds a location carrying only a name, which is all the list rows need here. The first test
     * passes null for the entry treated as optimal.
     */
    private static ILocation location(String name) {
        Location location = new Location();
        location.name(name);
        return location;
    }

    /**
     * Clicks the positive or negative AlertDialog button of the rate dialog, then runs pending
     * work so the rating's effects are in place before the caller asserts.
     */
    private void rate(int button) {
        ((AlertDialog) dialog("dialog_rate")).getButton(button).performClick();
        idle();
    }

    @Test
    public void locationListSelectsAndUnlocksTheFullListThroughRating() throws Exception {
        startLoaded();
        click(R.id.tv_location);
        Dialog dialog = dialog("dialog_location");
        // Before rating, the list shows two entries. After a YES rating the same dialog shows six.
        assertEquals(2, locations().getCount());
        Button optimal = dialog.findViewById(R.id.btn_optimal_location);
        assertEquals("Optimal location", optimal.getText().toString());
        assertTrue(optimal.isShown());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.btn_add_more_locations).getVisibility());

        // Picking row 1 closes the dialog and selects the entry shown as Germany. On connect, that
        // entry's server becomes the profile's server.
        shadowOf(locations()).performItemClick(1);
        assertNull(fragment("dialog_location"));
        assertEquals("Germany", text(R.id.tv_location));
        click(R.id.btn_connect);
        // Waits on the client status itself, then checks that the first connection of the
        // temporary OpenVPN profile uses the chosen location's server name.
        HostApplication.idleUntil(() -> Status.CONNECTED == app.getClientUseCase().status());
        assertEquals("de.vpn.example", ProfileManager.getTemporaryProfile().mConnections[0].mServerName);

        click(R.id.tv_location);
        // Before any rating, add-more opens the rate dialog instead of expanding the list. The
        // positive answer closes it, and only the second add-more click expands to the full list
        // and hides the button.
        dialog("dialog_location").findViewById(R.id.btn_add_more_locations).performClick();
        rate(DialogInterface.BUTTON_POSITIVE);
        assertNull(fragment("dialog_rate"));
        dialog("dialog_location").findViewById(R.id.btn_add_more_locations).performClick();
        idle();
        assertEquals(6, locations().getCount());
        assertEquals(View.GONE, dialog("dialog_location").findViewById(R.id.btn_add_more_locations).getVisibility());

        // The optimal entry is taken out wherever it is in the list.
        ((LocationDialog) fragment("dialog_location")).showLocationList(new ILocation[]{
                location("US"), location(null), location("DE")}, null);
        // Rows render a display name for the location code, so US appears as United States in row
        // 0 of the refilled adapter.
        assertEquals("United States", ((TextView) locations().getAdapter().getView(0, null, locations())).getText().toString());
    }

    @Test
    public void rateSetsYesOnceAndLaterDoesNotOverwriteIt() throws Exception {
        startLoaded();
        // Opens the rate view directly rather than through add-more, so no location dialog is
        // involved.
        activity.openView(IRateView.class, null);
        rate(DialogInterface.BUTTON_POSITIVE);
        assertEquals(Rate.YES, app.getApplicationUseCase().rate());
        // A YES answer also starts a view intent on the app's store page.
        assertEquals("https://play.google.com/store/apps/details?id=com.selrorex.app", shadowOf(app).getNextStartedActivity().getDataString());
        // A second rating with the negative button must leave the stored YES in place.
        activity.openView(IRateView.class, null);
        rate(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(Rate.YES, app.getApplicationUseCase().rate());
    }

    @Test
    public void removeTimerShowsInstallsAndClosesOnceReferredInstallsReachTheTotal() throws Exception {
        startLoaded();
        click(R.id.btn_remove_timer);
        // The dialog's content becomes visible only after its data arrives, so the test waits on
        // that visibility before reading the share link and the install count.
        HostApplication.idleUntil(() -> dialog("dialog_remove_timer").findViewById(R.id.layout_remove_timer_content).getVisibility() == View.VISIBLE);
        Dialog dialog = dialog("dialog_remove_timer");
        assertEquals(app.getApplicationUseCase().getShareLink(), ((TextView) dialog.findViewById(R.id.tv_remove_timer_link)).getText().toString());
        // With no referred installs yet, the counter reads 0 of 3.
        assertEquals("0 of 3", ((TextView) dialog.findViewById(R.id.tv_remove_timer_installs)).getText().toString());

        // Three refer posts, each naming this device's id as referrer, bring the count to the
        // total of 3.
        for (int i = 0; i < 3; i++) {
            post("refer", "{\"referrer\":\"" + deviceId() + "\"}");
        }
        // Cancelling and reopening makes the dialog read the count again. At 3 of 3 it closes
        // itself, so the test waits for the tag to disappear and then checks that the timer layout
        // is gone.
        dialog.cancel();
        click(R.id.btn_remove_timer);
        HostApplication.idleUntil(() -> fragment("dialog_remove_timer") == null);
        assertEquals(View.GONE, activity.findViewById(R.id.layout_timer).getVisibility());
    }

    @Test
    public void shareSheetCarriesTheStoreLinkWithThisDevicesReferrer() throws Exception {
        startLoaded();
        click(R.id.btn_share);
        // The share button starts a chooser, so the send intent is read from the chooser's
        // EXTRA_INTENT extra.
        Intent send = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        String link = send.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(link, link.startsWith("https://play.google.com/store/apps/details?id=com.selrorex.app&referrer="));
        // The referrer query parameter is encrypted. Decrypting it with the test's CRYPT must give
        // back this device's id.
        assertEquals(deviceId(), ReferrerUtils.decryptReferrer(CRYPT, Uri.parse(link).getQueryParameter("referrer")));
    }

    @Test
    public void whatIsMyIpOpensTheBrowserOnTheConfigsUrl() throws Exception {
        startLoaded();
        click(R.id.btn_what_is_my_ip);
        // The browser intent must carry the what-is-my-ip URL from the config served to the app.
        Intent browser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://whatismyip.vpn.example/", browser.getDataString());
    }

    @Test
    public void premiumAccountShowsBothPricesAndAnUnpaidBuyLeavesTheUserFree() throws Exception {
        startLoaded();
        click(R.id.btn_premium_account);
        Dialog dialog = dialog("dialog_premium_account");
        Button monthly = dialog.findViewById(R.id.btn_premium_monthly);
        // Each button shows the price and the period on two lines.
        assertEquals("$4.99\n1 month", monthly.getText().toString());
        assertEquals("$29.99\n12 months", ((Button) dialog.findViewById(R.id.btn_premium_yearly)).getText().toString());
        // The best-seller line matches the yearly price spread over twelve months: 29.99 / 12 =
        // 2.499..., which rounds to 2.50.
        assertEquals("Best seller: only $2.50 a month", ((TextView) dialog.findViewById(R.id.tv_premium_best_seller)).getText().toString());

        monthly.performClick();
        // The buy goes through an IntentSender. The request code recorded here is used below to
        // return a cancelled result, as if the purchase screen had been closed.
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        Intent screen = shadowOf(app).getNextStartedActivity();
        assertEquals(PlayStore.ACTION_PURCHASE, screen.getAction());
        shadowOf(activity).callOnActivityResult(request.requestCode, Activity.RESULT_CANCELED, screen);
        idle();
        // A cancelled purchase leaves the user on the free type.
        assertEquals(VpnType.FREE, app.getUserUseCase().getUser().getType());
    }
}
