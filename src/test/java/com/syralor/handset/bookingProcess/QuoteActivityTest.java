/*
 * Runs the quote-saving screen under Robolectric against a test backend whose stored requests the
 * tests read back. setUp starts that backend, makes sure Firebase is initialised, and saves a
 * Hello configuration. run places a booking built by booking() in a new session and idles until
 * QuoteActivity finishes. The success test checks the saved quote's package, the device-side
 * booking list, the confirmation intent and the cleared session. The refusal test follows the
 * failure screen's button through the call screen to a dial intent.
 */
package com.syralor.handset.bookingProcess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.R;
import com.syralor.handset.utils.app.GenericConfirmationActivity;
import com.syralor.handset.utils.phoneCalls.CallEventShadowActivity;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;

/**
 * Save a quote: the wait screen sends the session booking as SaveQuoteRQ to the backend
 * stand-in, keeps the quote reference and shows the confirmation; a quote the service refuses
 * shows the failure screen and keeps the session; its "call now" dials support.
 */
@RunWith(RobolectricTestRunner.class)
public class QuoteActivityTest {

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        // The returned server is kept so tests can query its store for what the app sent.
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // FirebaseApp.initializeApp rejects a second default app, so it is only called when none
        // is registered for this application yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // Saving this Hello gives the app a country, a GBP display currency and a direct-dial
        // number. The failure test's dial intent is built from that number.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson("{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"directDialPhoneNumber\":\"+44 161 000 1234\",\"parameters\":{}}", Hello.class), true);
    }

    /**
     * Builds a minimal booking: a driver aged 35, a package with the given id and the same pick-up
     * and drop-off location, pick-up ten days from now and drop-off three days after that.
     */
    private Booking booking(String packageId) {
        Booking booking = new Booking();
        Driver driver = new Driver();
        driver.setmFirstName("Ann");
        driver.setmLastName("Lee");
        driver.setmEmail("ann@example.com");
        driver.setmAge(35);
        booking.setmDriver(driver);
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId(packageId);
        vehicle.getmPackage().setmPickupLocationId("loc-1");
        vehicle.getmPackage().setmDropoffLocationId("loc-1");
        booking.setmVehicle(vehicle);
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        // Cloning before adding keeps the two Calendars separate; without it, adding three days
        // would move the pick-up as well.
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        return booking;
    }

    /**
     * Stores the booking in a new BookingSessionData on AppState, builds the activity, and idles
     * until it is finishing or 500 rounds of 10 ms pass. It returns the activity either way, so
     * the caller's assertions show what happened.
     */
    private QuoteActivity run(Booking booking) throws InterruptedException {
        BookingSessionData session = new BookingSessionData();
        session.booking = booking;
        AppState.setBookingSessionData(app, session);
        ActivityController<QuoteActivity> controller = Robolectric.buildActivity(QuoteActivity.class).setup();
        for (int i = 0; i < 500 && !controller.get().isFinishing(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return controller.get();
    }

    @Test
    public void savedQuoteIsConfirmedWithItsReference() throws Exception {
        QuoteActivity activity = run(booking("pkg-7"));

        // The quote is looked up by the reference the activity kept. Its Vehicle id equal to the
        // passed package id shows the request carried the session booking.
        String reference = activity.quote.getQuoteRef();
        assertEquals("pkg-7", server.store.get("quotes", reference).getAsJsonObject("Vehicle").get("id").getAsString());
        // The same reference must also be among the bookings SPManager keeps on the device.
        assertTrue(new SPManager(app).getBookings().stream().anyMatch(b -> reference.equals(b.getBookingRef())));
        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(GenericConfirmationActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("QuoteConfirmation", next.getStringExtra("extra.analytics_screenName"));
        // A null session after success shows the screen cleared it; the refusal test checks that
        // it survives instead.
        assertNull(AppState.getBookingSession(app));
    }

    @Test
    public void refusedQuoteShowsTheFailureAndKeepsTheSession() throws Exception {
        QuoteActivity activity = run(booking(""));

        Intent next = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals("QuoteFailed", next.getStringExtra("extra.analytics_screenName"));
        assertTrue(AppState.getBookingSession(app) != null);

        // Its "call now" goes through the call screen, which dials the support number and closes.
        GenericConfirmationActivity failed = Robolectric.buildActivity(GenericConfirmationActivity.class, next).setup().get();
        failed.findViewById(R.id.primary_button).performClick();
        Intent call = org.robolectric.Shadows.shadowOf(failed).getNextStartedActivity();
        CallEventShadowActivity caller = Robolectric.buildActivity(CallEventShadowActivity.class, call).setup().get();
        Intent dial = org.robolectric.Shadows.shadowOf(caller).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The expected URI is the number saved in setUp with its spaces removed.
        assertEquals("tel:+441610001234", dial.getDataString());
        assertTrue(caller.isFinishing());
    }
}
