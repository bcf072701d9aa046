/*
 * Drives the booking confirmation screen under Robolectric, starting the test backend before the
 * screen opens. Each test calls openConfirmation. It sets up Firebase, saves a hello response and
 * puts the booking session into app state, then builds the activity from an intent that carries
 * the extras the screen reads. The account test fills the password, taps create and pumps the main
 * looper until the sign-up cell hides, then checks the backend's account store and the banner. The
 * calendar test installs a calendar content provider that records inserts, grants calendar
 * permissions, taps the add button and inspects the two recorded rows.
 */
package com.syralor.handset.bookingProcess.bookingcomplete.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.repository.appTripAccount.AppTripAccountRS;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppComponentHolder;
import unnamed.AppState;

/**
 * Booking confirmation, as the booking screen opens it: the booking reference and thanks
 * are shown, and the sign-up cell creates the booking e-mail's account through the CRM stand-in,
 * then shows the account-created banner.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingCompleteActivityTest {

    @Test
    public void showsTheReferenceAndCreatesTheAccount() throws Exception {
        // The returned server is kept so the test can read its account store after the account is
        // created.
        BackendServer server = TestBackend.start();
        BookingCompleteActivity activity = openConfirmation();

        View success = activity.findViewById(R.id.bookingcomplete_success_view);
        assertEquals(View.VISIBLE, success.getVisibility());
        // The title is matched with contains, so the surrounding wording can change as long as the
        // reference appears.
        assertTrue(((TextView) success.findViewById(R.id.bookingcomplete_txt_title)).getText().toString().contains("REF-4521"));
        View cell = activity.findViewById(R.id.bookingcomplete_signup_cell);
        // The intent from openConfirmation reports no associated account, and in that state the
        // sign-up cell is expected to be shown.
        assertEquals(View.VISIBLE, cell.getVisibility());

        ((TextInputEditText) activity.findViewById(R.id.bookingcomplete_password_field)).setText("Str0ngPassword");
        activity.findViewById(R.id.bookingcomplete_btn_create_account).performClick();
        // Account creation completes asynchronously. Each round idles the main looper and sleeps
        // 10 ms until the cell hides, giving up after 300 rounds (about 3 s of sleep). If it never
        // hides, the GONE assertion below fails.
        for (int i = 0; i < 300 && cell.getVisibility() == View.VISIBLE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertEquals(View.GONE, cell.getVisibility());
        // Finding the e-mail under accounts in the backend store proves the request reached the
        // server, not only that the UI changed.
        assertNotNull(server.store.get("accounts", "ann.complete@example.com"));
        // The account-created effect shows the banner with the new account's e-mail.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.account_creation_success).getVisibility());
        // The exact text ties the banner to the booking e-mail that openConfirmation set.
        assertEquals("Your account for ann.complete@example.com is ready.",
                ((TextView) activity.findViewById(R.id.success_message)).getText().toString());
    }

    /**
     * With the calendars allowed and one calendar on the device, the add-to-calendar button writes
     * the pick-up and drop-off events there, and only then shows the trip as added.
     */
    @Test
    public void addsTheTripToTheCalendar() throws Exception {
        TestBackend.start();
        // Collects the ContentValues of each insert in call order, so index 0 is the first event
        // written.
        List<ContentValues> events = new ArrayList<>();
        // Registering under the calendar authority sends the app's calendar queries and inserts to
        // this in-memory provider.
        ShadowContentResolver.registerProviderInternal(CalendarContract.AUTHORITY, new ContentProvider() {
            @Override public boolean onCreate() { return true; }
            @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
                // MatrixCursor.addRow throws unless the projection has exactly two columns, so the
                // app's query must ask for two. The id 7 is then checked as the CALENDAR_ID
                // written.
                MatrixCursor cursor = new MatrixCursor(projection);
                cursor.addRow(new Object[]{7L, "Personal"});
                return cursor;
            }
            @Override public Uri insert(Uri uri, ContentValues values) {
                events.add(values);
                // Each insert returns a URI ending in the running count, so the first event gets
                // id 1 and the second id 2.
                return ContentUris.withAppendedId(uri, events.size());
            }
            // The flow under test does not rely on these: there is no type, and delete and update
            // report zero rows.
            @Override public String getType(Uri uri) { return null; }
            @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
            @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
        });
        // Read and write are both granted before the screen opens, so the click runs with calendar
        // access already allowed.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR);
        BookingCompleteActivity activity = openConfirmation();

        activity.findViewById(R.id.bookingcomplete_btn_add_trip_to_calendar).performClick();
        // A single idle drains the work the click posted. With no polling loop, the inserts must
        // be done by the time it returns.
        ShadowLooper.idleMainLooper();

        // There are exactly two inserts, pick-up before drop-off. Only the first row's calendar id
        // is checked.
        assertEquals(2, events.size());
        assertEquals(Long.valueOf(7L), events.get(0).getAsLong(CalendarContract.Events.CALENDAR_ID));
        assertEquals("Pick-up Barcelona Airport", events.get(0).getAsString(CalendarContract.Events.TITLE));
        assertEquals("Drop-off Barcelona Airport", events.get(1).getAsString(CalendarContract.Events.TITLE));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookingcomplete_lyt_trip_added_to_calendar).getVisibility());
    }

    /** The confirmation as the booking screen opens it, for Ann's booking REF-4521 with Hertz. */
    private static BookingCompleteActivity openConfirmation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // FirebaseApp.initializeApp throws if the default app already exists, so it runs only when
        // this process has none yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // Saves a minimal hello response, with a country, a currency code and empty parameters, as
        // the stored configuration before the screen opens.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);

        // The driver e-mail and the booking e-mail are the same address. The account test later
        // looks for that address in the backend and in the banner.
        Booking booking = new Booking();
        Driver driver = new Driver();
        driver.setmFirstName("Ann");
        driver.setmEmail("ann.complete@example.com");
        booking.setmDriver(driver);
        booking.setEmail("ann.complete@example.com");
        booking.setmReferenceNumber("REF-4521");
        // One place serves as both pick-up and drop-off, so both calendar titles name the same
        // airport.
        Place airport = new Place();
        airport.setmName("Barcelona Airport");
        booking.setmPickupPlace(airport);
        booking.setmDropoffPlace(airport);
        Vehicle vehicle = new Vehicle();
        // The package is created first and then read back, and the fields below are set on that
        // instance.
        vehicle.newPackageInstance();
        Vehicle.Package p = vehicle.getmPackage();
        p.setmName("Fiat 500");
        p.setmCarType("Mini");
        p.setmNumberSeats("4");
        p.setmNumberDoors("3");
        p.setmTransmission("Manual");
        p.setmFuelType("Like for like");
        p.setPlOnAirportType("TERM");
        p.setmSupplier(new SupplierVehicle(new JSONObject("{\"name\":\"Hertz\"}")));
        booking.setmVehicle(vehicle);
        // The booking reaches the screen through the app-state session, not through the intent.
        BookingSessionData session = new BookingSessionData();
        session.booking = booking;
        AppState.setBookingSessionData(app, session);

        Intent intent = new Intent(app, BookingCompleteActivity.class);
        // The extra keys are string literals, so they must match the keys the screen reads. The
        // flags say there is no account, no pay-local country and no failed pre-authorisation.
        intent.putExtra("extra.userHasAssociatedAccount", new AppTripAccountRS(false));
        intent.putExtra("extra.isPayLocalCOR", false);
        intent.putExtra("extra.failedPreAuth", false);
        // setup drives the activity through create, start and resume and returns it.
        return Robolectric.buildActivity(BookingCompleteActivity.class, intent).setup().get();
    }
}
