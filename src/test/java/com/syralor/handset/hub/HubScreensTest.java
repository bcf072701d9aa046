/*
 * Builds the hub's screens one after another in Robolectric, following the intent each tap starts,
 * against an in-process BackendServer whose store the tests seed and read. Before each test a new
 * account is copied from the seeded driver under a unique address, signed in, given loyalty level
 * 2 and given two bookings. Backend answers can arrive after the call that asked for them, so
 * every check that depends on them goes through waitFor, which idles the main looper and polls a
 * condition. tapThrough and dashboard chain screens the way a user reaches them, and helpers at
 * the end read snackbar text and fill refer-a-friend forms.
 */
package com.syralor.handset.hub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.Login;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.ui.ReferAFriendForm;
import com.syralor.handset.utils.app.GenericConfirmationActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import unnamed.AppComponent;

/**
 * The loyalty hub, reached the way the program reaches it: trip details' earned-points
 * box opens the dashboard, whose buttons open the points history, the earning-points screens and
 * refer a friend. A signed-in hub member (tier 2) has an approved account, a finished 7-day rental
 * and an upcoming 4-day one kept by the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HubScreensTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private String email;
    /**
     * Booking references kept so the tests can match transaction titles, which include them.
     */
    private String upcoming;
    private String finished;

    @Before
    public void signInAsHubMember() throws Exception {
        server = TestBackend.start();
        // Initializing the default FirebaseApp a second time fails, so it is only done while the
        // app has none.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // nanoTime makes the address unique per test, so bookings and referrals kept for other
        // tests are not counted for this account.
        email = "hub." + System.nanoTime() + "@example.com";
        // deepCopy leaves the seeded account as it was while the copy gets the new address.
        JsonObject account = server.store.get("accounts", "alex.driver@example.com").deepCopy();
        account.addProperty("email", email);
        server.store.put("accounts", email, account);
        // Signs in by setting the login directly, with the same address the copied account and the
        // bookings carry.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(new Login(new JSONObject(
                "{\"Identity\": {\"Person\": {\"firstName\": \"Alex\"}}, \"Secure\": {\"emailAddress\": \"" + email + "\", \"pass\": \"Drive2Go\"}}")));
        AppComponent.get(app).getSessionManager().editor.putInt("RC_USER_LOYALTY_LEVEL", 2).commit();
        // Each string is spliced in after "year": so it supplies year, month and day; the upcoming
        // rental runs from the 10th to the 14th (4 days), the finished one from the 1st to the 8th
        // (7 days).
        upcoming = keepBooking("2031,\"month\":5,\"day\":10", "2031,\"month\":5,\"day\":14");
        finished = keepBooking("2024,\"month\":3,\"day\":1", "2024,\"month\":3,\"day\":8");
    }

    private String keepBooking(String pickUp, String dropOff) {
        // nanoTime keeps each booking key distinct, including the eight made in quick succession
        // by the paging tests.
        String reference = String.valueOf(System.nanoTime());
        server.store.put("bookings", reference, JsonParser.parseString("{\"id\":\"" + reference + "\",\"email\":\"" + email
                + "\",\"status\":\"confirmed\",\"Vehicle\":{\"id\":\"C1\"},"
                + "\"PickUp\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":" + pickUp + ",\"hour\":10}},"
                + "\"DropOff\":{\"Location\":{\"id\":\"11001\"},\"Date\":{\"year\":" + dropOff + ",\"hour\":10}},"
                + "\"DriverInfo\":{\"DriverName\":{\"firstname\":\"Alex\",\"lastname\":\"Driver\"},\"Email\":\"" + email + "\"}}").getAsJsonObject());
        return reference;
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // At most 3000 rounds of idling and a 10 ms sleep, about 30 seconds, stopping as soon as
        // the condition holds; the final assert fails the test if it never did.
        for (int i = 0; i < 3000 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Taps the view and starts the screen it opens, which must be of the given class. */
    private static <T extends Activity> T tapThrough(Activity from, View view, Class<T> next) {
        view.performClick();
        // Robolectric removes the intent from the queue as it returns it; if the tap started
        // nothing, getComponent throws on null and the test fails.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(next.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(next, started).setup().get();
    }

    /** The dashboard, once it shows the stand-in's active points. */
    private HubDashboardActivity dashboard() throws InterruptedException {
        // Built with no intent; the InfoDialog in activityContainer sets points once the backend
        // answers, which is what the wait checks.
        HubDashboardActivity dashboard = Robolectric.buildActivity(HubDashboardActivity.class).setup().get();
        InfoDialog fragment = (InfoDialog) dashboard.getSupportFragmentManager().findFragmentById(R.id.activityContainer);
        waitFor(() -> fragment.points != null);
        return dashboard;
    }

    @Test
    public void tripDetailsOpensTheDashboardWhichShowsActivePointsAndLeadsToSearch() throws Exception {
        Intent intent = new Intent(app, BookingDetailsActivity.class);
        intent.putExtra("extra.testing", true);
        intent.putExtra("booking.contact.email", email);
        // The details screen loads the upcoming booking kept in setup by its reference and contact
        // email.
        intent.putExtra("booking.reference", upcoming);
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class, intent).setup().get();
        // The title view may not exist until the booking loads, so it is checked for null before
        // its text.
        waitFor(() -> details.findViewById(R.id.hub_spent_points_view_title_text) != null
                && ((TextView) details.findViewById(R.id.hub_spent_points_view_title_text)).getText().length() > 0);
        // The upcoming 4-day rental earns 100 points.
        assertTrue(((TextView) details.findViewById(R.id.hub_spent_points_view_title_text)).getText().toString().contains("100 points"));
        assertTrue(details.findViewById(R.id.hub_earnablePoints_widget).isShown());

        HubDashboardActivity dashboard = tapThrough(details, details.findViewById(R.id.hub_earned_points_box_clickable_box), HubDashboardActivity.class);
        waitFor(() -> ((TextView) dashboard.findViewById(R.id.hub_dashboard_points)).getText().length() > 0);
        // Active: 250 for the confirmed account and 250 for the finished 7-day rental; the upcoming one is pending.
        assertEquals("500", ((TextView) dashboard.findViewById(R.id.hub_dashboard_points)).getText().toString());

        dashboard.findViewById(R.id.hub_dashboard_search).performClick();
        Intent home = shadowOf(dashboard).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // 0 asks the home screen for its first tab, the search tab.
        assertEquals(0, home.getIntExtra("extra.requested_fragment", -1));
    }

    @Test
    public void pointsHistoryListsTheAccountsTransactions() throws Exception {
        HubDashboardActivity dashboard = dashboard();
        HubYourPointsActivity history = tapThrough(dashboard, dashboard.findViewById(R.id.hub_dashboard_your_points), HubYourPointsActivity.class);
        // The adapter stays null until the first page of transactions arrives.
        waitFor(() -> history.adapter != null);

        // Header plus three transactions, newest first: the two rentals, then the sign-up.
        assertEquals(4, history.adapter.getCount());
        // Passing no recycled view builds each row anew; the header's pending 100 is the upcoming
        // 4-day rental's points.
        View header = history.adapter.getView(0, null, history.listView);
        assertEquals("500", ((TextView) header.findViewById(R.id.hub_active_points)).getText().toString());
        assertEquals("100", ((TextView) header.findViewById(R.id.hub_pending_points)).getText().toString());
        View row = history.adapter.getView(1, null, history.listView);
        assertEquals("Booking " + finished + ", 7 days", ((TextView) row.findViewById(R.id.hub_transaction_title)).getText().toString());
        assertEquals("+250", ((TextView) row.findViewById(R.id.hub_transaction_points)).getText().toString());
        View pending = history.adapter.getView(2, null, history.listView);
        assertEquals("Booking " + upcoming + ", 4 days", ((TextView) pending.findViewById(R.id.hub_transaction_title)).getText().toString());
        assertEquals(View.INVISIBLE, pending.findViewById(R.id.hub_lightning_icon).getVisibility());
    }

    @Test
    public void theNextPageOfTheHistoryLoadsOnceScrollingStopsAtTheEnd() throws Exception {
        // Eight more finished one-day rentals bring the account to eleven transactions with the
        // sign-up and the two setup bookings.
        for (int day = 1; day <= 8; day++) {
            keepBooking("2024,\"month\":4,\"day\":" + day, "2024,\"month\":4,\"day\":" + (day + 1));
        }
        HubYourPointsActivity history = Robolectric.buildActivity(HubYourPointsActivity.class).setup().get();
        waitFor(() -> history.adapter != null);
        // Eleven transactions: a first page of ten, the header and the loading footer.
        assertEquals(10, history.adapter.transactions.size());
        // With first visible 0, 12 visible and 12 in all, the list is at its end; the idle state
        // that follows then asks for the next page, so both calls are needed in this order.
        history.onScroll(history.listView, 0, 12, 12);
        history.onScrollStateChanged(history.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> history.adapter.transactions.size() == 11);
        // Once the last transaction is loaded the footer is removed.
        assertEquals(0, history.listView.getFooterViewsCount());
    }

    @Test
    public void aRefusedPageLoadsOnTheNextScroll() throws Exception {
        for (int day = 1; day <= 8; day++) {
            keepBooking("2024,\"month\":4,\"day\":" + day, "2024,\"month\":4,\"day\":" + (day + 1));
        }
        HubYourPointsActivity history = Robolectric.buildActivity(HubYourPointsActivity.class).setup().get();
        waitFor(() -> history.adapter != null);
        // Signed out, the second page is refused.
        Login login = AppComponent.get(app).loginModule().getLoginStore().getLogin();
        // Signing out only for the scroll makes the second page request fail while the first page
        // stays shown.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(null);
        history.onScroll(history.listView, 0, 12, 12);
        history.onScrollStateChanged(history.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        waitFor(() -> "Sign in to use your hub points".equals(snackbar(history)));
        // Signed in again, the next scroll asks for the same page.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(login);
        // onScroll is not repeated: the position from the earlier call still marks the end, so the
        // idle state alone asks for the page again.
        history.onScrollStateChanged(history.listView, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // isLoading goes false once the retried page has been handled.
        waitFor(() -> !history.isLoading);
        assertEquals(11, history.adapter.transactions.size());
        assertEquals(0, history.listView.getFooterViewsCount());
    }

    @Test
    public void earningPointsInfoAndAboutLinkInACycle() throws Exception {
        HubDashboardActivity dashboard = dashboard();
        HubEarningPointsActivity earning = tapThrough(dashboard, dashboard.findViewById(R.id.hub_dashboard_earning_points), HubEarningPointsActivity.class);
        RecyclerView ways = earning.findViewById(R.id.hub_recycler_view);
        // The header and the stand-in's six ways to earn.
        assertEquals(7, ways.getAdapter().getItemCount());
        // The earning screen holds the same 500 active points the dashboard showed.
        assertEquals(500, earning.mPoints.getActivePoints());

        // Robolectric routes the click through the activity's options-menu handling, as a tap on
        // the info item would.
        shadowOf(earning).clickMenuItem(R.id.menu_info);
        Intent started = shadowOf(earning).getNextStartedActivity();
        assertEquals(HubPointsInfoActivity.class.getName(), started.getComponent().getClassName());
        HubPointsInfoActivity info = Robolectric.buildActivity(HubPointsInfoActivity.class, started).setup().get();

        HubAboutActivity about = tapThrough(info, info.findViewById(R.id.know_more_button), HubAboutActivity.class);
        TextView link = about.findViewById(R.id.about_a1_text_view);
        assertEquals("You earn points for every completed booking, review and referral. See how to earn points", link.getText().toString());
        // Calls the link span's handler directly, as a tap on the link text would.
        about.mPointsSpan.onClick(link);
        Intent back = shadowOf(about).getNextStartedActivity();
        assertEquals(HubEarningPointsActivity.class.getName(), back.getComponent().getClassName());
        // The span passes the points back so the earning screen can open without loading them
        // again.
        assertNotNull(back.getParcelableExtra("extra.points"));
    }

    @Test
    public void referAFriendInvitesTheNewFriendAndNamesTheRefusedAddress() throws Exception {
        HubDashboardActivity dashboard = dashboard();
        ReferFriendHomeActivity home = tapThrough(dashboard, dashboard.findViewById(R.id.hub_dashboard_refer_friend), ReferFriendHomeActivity.class);
        assertEquals("+500", ((TextView) home.findViewById(R.id.hub_transaction_points)).getText().toString());

        ReferFriendFormActivity form = tapThrough(home, home.findViewById(R.id.hub_refer_friend_button), ReferFriendFormActivity.class);
        // The add button adds a second form, so the container then holds two.
        form.findViewById(R.id.hub_refer_friend_form_add).performClick();
        LinearLayout forms = form.findViewById(R.id.hub_refer_friend_container);
        String friend = "friend." + System.nanoTime() + "@example.org";
        fill((ReferAFriendForm) forms.getChildAt(0), friend, "Robin", "Friend");
        // The account's own address is refused by the stand-in.
        fill((ReferAFriendForm) forms.getChildAt(1), email, "Alex", "Driver");
        form.findViewById(R.id.hub_refer_friend_form_submit).performClick();

        Intent[] started = new Intent[1];
        // The array lets the lambda keep the intent once found; getNextStartedActivity removes
        // what it returns, so reading it again would lose it.
        waitFor(() -> started[0] != null || (started[0] = shadowOf(form).getNextStartedActivity()) != null);
        assertEquals(GenericConfirmationActivity.class.getName(), started[0].getComponent().getClassName());
        // The partial error names the refused address while the other invite goes through.
        assertTrue(started[0].getCharSequenceExtra("extra.partial_error").toString().contains(email));
        // Referrals are kept under the referrer's address, a space, then the friend's address.
        assertNotNull(server.store.get("hub_referrals", email + " " + friend));
    }

    @Test
    public void aMalformedAddressIsMarkedAndNoInviteIsSent() throws Exception {
        HubDashboardActivity dashboard = dashboard();
        ReferFriendHomeActivity home = tapThrough(dashboard, dashboard.findViewById(R.id.hub_dashboard_refer_friend), ReferFriendHomeActivity.class);
        ReferFriendFormActivity form = tapThrough(home, home.findViewById(R.id.hub_refer_friend_button), ReferFriendFormActivity.class);
        ReferAFriendForm item = (ReferAFriendForm) ((LinearLayout) form.findViewById(R.id.hub_refer_friend_container)).getChildAt(0);
        // No top-level domain after the @, so the form marks the field and sends nothing.
        fill(item, "robin.friend@example", "Robin", "Friend");
        form.findViewById(R.id.hub_refer_friend_form_submit).performClick();

        assertEquals("Please enter a valid email address", String.valueOf(((EditText) item.emailField).getError()));
        // Nothing started means the form stopped before any request.
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    /** Signed out, the server refuses the hub's requests: the points history and refer a friend show its message. */
    @Test
    public void signedOutTheServersRefusalIsShown() throws Exception {
        // Signed out before building, so the first page request is already refused.
        AppComponent.get(app).loginModule().getLoginStore().setLogin(null);
        HubYourPointsActivity history = Robolectric.buildActivity(HubYourPointsActivity.class).setup().get();
        waitFor(() -> "Sign in to use your hub points".equals(snackbar(history)));

        // Built directly, without the dashboard chain, since only the refused submit matters here.
        ReferFriendFormActivity form = Robolectric.buildActivity(ReferFriendFormActivity.class).setup().get();
        fill((ReferAFriendForm) ((LinearLayout) form.findViewById(R.id.hub_refer_friend_container)).getChildAt(0),
                "robin.friend@example.org", "Robin", "Friend");
        form.findViewById(R.id.hub_refer_friend_form_submit).performClick();
        waitFor(() -> "Sign in to use your hub points".equals(snackbar(form)));
    }

    private static String snackbar(Activity screen) {
        // The snackbar is found through the window's decor view; null means none is shown yet,
        // which keeps waitFor polling.
        TextView message = screen.getWindow().getDecorView().findViewById(com.google.android.material.R.id.snackbar_text);
        return message == null ? null : message.getText().toString();
    }

    /**
     * The form's fields are cast to EditText to set their text the way typing would.
     */
    private static void fill(ReferAFriendForm item, String address, String first, String last) {
        ((EditText) item.emailField).setText(address);
        ((EditText) item.firstNameField).setText(first);
        ((EditText) item.secondNameField).setText(last);
    }
}
