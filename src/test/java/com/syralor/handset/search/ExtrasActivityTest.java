/*
 * Robolectric tests that drive ExtrasActivity over a booking session whose extras come from a real
 * extras request to TestBackend. Each test first calls session(), which fetches the extras, fills
 * the session and stores it in AppState, and only then calls open(), because the activity reads
 * that stored session when it starts. Quantities are chosen through each item's spinner and
 * committed with the continue button. The tests then check the booking's extras and, through
 * storedRows, the rows written to the recentsearchextras table. setUp starts the backend, Firebase
 * and the hello data, and clears the database helper singleton before each test.
 */
package com.syralor.handset.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.search.RentalSessionFixture;
import com.syralor.handset.model.response.BaseResponse;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Country;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.ExtraListResponse;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.JSONRequestObserver;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.network.controller.RequestController;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.ClosureHolder;
import unnamed.CredentialProvider;
import unnamed.CredentialStore;
import unnamed.RecentSearchExtrasDbHelper;
import unnamed.RequestParams;

/**
 * Choose extras with the list the car details screen fetches (ExtrasListRQ from the backend
 * stand-in), and special requests opened from it: the chosen quantities become the booking's
 * extras and are remembered for the search in the recentsearchextras table; the typed request
 * becomes the booking's comments.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasActivityTest {

    private Application app;
    /**
     * Set by whichever observer callback fires first: the parsed response, an error message string
     * or a raw element; null means no answer yet. requestExtras casts it to ExtraListResponse, so
     * an error string makes that cast throw and fails the test.
     */
    private Object answer;
    /** Searches older than the hello data's limit are stale and clear the session: times are recent. */
    private final long now = System.currentTimeMillis();

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        CredentialStore.instance = new CredentialProvider(app);
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        ClosureHolder.INSTANCE.setClosure(() -> "handset-test");
        // Saves hello data with country gb and display currency GBP, with empty parameters, which
        // the extras and price screens read.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);
        // Leaves the helper null at the start of each test, so storedRows reads only a helper set
        // up again during this test by a continue click.
        RecentSearchExtrasDbHelper.instance = null;
    }

    /**
     * Builds the 120.00 rental from the fixture and stamps it with the given search time. It adds
     * a supplier, a was-price of "0" and a per-day price of 40.00, then fills extrasAvailable from
     * a live extras request. It must run before open(), which reads the session it stores.
     */
    private BookingSessionData session(long searchedAt) throws Exception {
        BookingSessionData session = RentalSessionFixture.rental("120.00");
        session.search.setSearchedAt(searchedAt);
        Vehicle.Package pkg = session.booking.getmVehicle().getmPackage();
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Avis");
        pkg.setmSupplier(supplier);
        pkg.getmPrice().setmWasPrice("0");
        Price perDay = new Price();
        perDay.setmPrice("40.00");
        pkg.setmPricePerDay(perDay);
        // The extras are copied into a new list, so the activity works on the session's own list
        // and not on the response's.
        session.extrasAvailable = new ArrayList<>(requestExtras(session.booking).getExtras());
        AppState.setBookingSessionData(app, session);
        return session;
    }

    /** The extras request as the car details screen sends it. */
    private ExtraListResponse requestExtras(Booking booking) throws Exception {
        RequestParams params = new RequestParams();
        params.setmCOR(new Country("gb", "United Kingdom"));
        params.setmPrefCurr(new Currency("Pound", "GBP"));
        params.setmPrefLang("en");
        answer = null;
        // The request uses the booking's package id and its pick-up and drop-off times; each
        // callback only records its result in answer for the polling loop below.
        new RequestController(app, params).doExtrasRequest(new JSONRequestObserver() {
            @Override
            public void onRequestDone(int requestType, BaseResponse parseResult) {
                answer = parseResult;
            }

            @Override
            public void onError(String errorMessage, int errorCode, String status) {
                answer = errorMessage;
            }

            @Override
            public void requestDone(int statusCode, int errorCode, Object element) {
                answer = element;
            }
        }, booking.getmVehicle().getmPackage().getmId(), booking.getmPickupDateTime(), booking.getmDropoffDateTime(), 120.0, 35);
        // Each pass runs the tasks queued on the main looper, so a callback posted there can fire,
        // then sleeps 10 ms; 500 passes give about 5 seconds. If nothing arrives, null is
        // returned, and the caller fails when it reads the extras.
        for (int i = 0; i < 500 && answer == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return (ExtraListResponse) answer;
    }

    private ExtrasActivity open() {
        ActivityController<ExtrasActivity> controller = Robolectric.buildActivity(ExtrasActivity.class,
                new Intent(app, ExtrasActivity.class)).setup();
        // setup() takes the activity through create, start and resume; idling then runs any work
        // it posted, such as filling the extras list.
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    private static int storedRows(long searchedAt) {
        SQLiteDatabase db = RecentSearchExtrasDbHelper.instance.getReadableDatabase();
        // Counts the rows for exactly one search time, bound as a string parameter; this
        // dereferences the helper singleton, so it needs a continue click to have happened first.
        Cursor cursor = db.rawQuery("SELECT * FROM recentsearchextras WHERE searched_at = ?", new String[]{String.valueOf(searchedAt)});
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    @Test
    public void chosenExtrasGoIntoTheBookingAndAreRememberedForTheSearch() throws Exception {
        BookingSessionData session = session(now);
        assertFalse(session.extrasAvailable.isEmpty());

        ExtrasActivity activity = open();
        ExtraListViewItem first = activity.extrasFragment.extraItems.get(0);
        // Spinner position 2 becomes quantity 2, as the getmNumber check below shows; the looper
        // is idled so the selection listener runs before continue.
        first.quantitySpinner.setSelection(2);
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.button_continue).performClick();

        // Only the one extra with a non-zero quantity enters the booking, and it is equal to the
        // item's own extra object.
        assertEquals(1, session.booking.getmExtras().size());
        assertEquals(first.getmExtra(), session.booking.getmExtras().get(0));
        assertEquals(2, session.booking.getmExtras().get(0).getmNumber());
        assertEquals(1, storedRows(now));
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void continuingAgainReplacesTheSearchsRowsAndOnlyElevenSearchesAreKept() throws Exception {
        // The search times run from now - 11 to now, giving twelve searches. Each continue stores
        // two rows, one for each of the first two extras.
        for (long searchedAt = 1; searchedAt <= 12; searchedAt++) {
            session(now - 12 + searchedAt);
            ExtrasActivity activity = open();
            activity.extrasFragment.extraItems.get(0).quantitySpinner.setSelection(1);
            activity.extrasFragment.extraItems.get(1).quantitySpinner.setSelection(1);
            ShadowLooper.idleMainLooper();
            activity.findViewById(R.id.button_continue).performClick();
        }
        // A second continue for the search at now, with only one extra chosen.
        session(now);
        ExtrasActivity again = open();
        again.extrasFragment.extraItems.get(0).quantitySpinner.setSelection(1);
        ShadowLooper.idleMainLooper();
        again.findViewById(R.id.button_continue).performClick();

        // After the second continue, now has 1 row, not 3, because its earlier rows are replaced.
        // The oldest search, now - 11, has no rows left, while now - 10 keeps both of its rows.
        // That leaves the eleven searches from now - 10 to now.
        assertEquals(0, storedRows(now - 11));
        assertEquals(2, storedRows(now - 10));
        assertEquals(1, storedRows(now));
    }

    @Test
    public void backWithAChangedQuantityAsksBeforeDiscarding() throws Exception {
        session(now);
        ExtrasActivity activity = open();
        activity.extrasFragment.extraItems.get(0).quantitySpinner.setSelection(1);
        ShadowLooper.idleMainLooper();

        // A changed quantity makes back show a dialog tagged "dialog" instead of finishing.
        activity.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertFalse(activity.isFinishing());
        assertNotNull(activity.getSupportFragmentManager().findFragmentByTag("dialog"));

        // The dialog's right-button callback, called with this id, discards the changes and
        // finishes the activity.
        activity.onRightClicked(13579);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void specialRequestsAreSavedAsTheBookingsComments() throws Exception {
        BookingSessionData session = session(now);
        ExtrasActivity extras = open();
        assertEquals(View.GONE, extras.findViewById(R.id.tvBackToComments).getVisibility());

        extras.findViewById(R.id.rowSpecialRequests).performClick();
        // The row only starts SpecialRequestsActivity; that activity is built separately from the
        // captured intent.
        Intent next = Shadows.shadowOf(extras).getNextStartedActivity();
        assertEquals(SpecialRequestsActivity.class.getName(), next.getComponent().getClassName());

        SpecialRequestsActivity requests = Robolectric.buildActivity(SpecialRequestsActivity.class, next).setup().get();
        ((EditText) requests.findViewById(R.id.special_requests_input)).setText("Arriving late, around 23:00");
        // Saving writes the typed text into the same session's booking and finishes the requests
        // screen.
        requests.onOptionsItemSelected(new RoboMenuItem(R.id.menu_save));

        assertEquals("Arriving late, around 23:00", session.booking.getComments());
        assertTrue(requests.isFinishing());
        // The result is delivered by hand with request code 111, since the two activities were
        // built apart; after it, the back-to-comments link is shown.
        extras.onActivityResult(111, Activity.RESULT_OK, null);
        assertEquals(View.VISIBLE, extras.findViewById(R.id.tvBackToComments).getVisibility());
    }
}
