/*
 * Runs the make-booking screen under Robolectric against a test backend whose stored bookings the
 * tests read back. setUp starts that backend, initialises Firebase when needed, and saves a Hello
 * configuration. The run overloads put a session on AppState and idle until the activity finishes
 * or records a booking error code. The tests cover a made booking, a refused one and the back
 * press after it, and a second run that pays an existing reference with a card.
 */
package com.syralor.handset.bookingProcess.booking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Contract;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Vehicle;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponentHolder;
import unnamed.AppState;

/**
 * Make the booking: a pay-local booking needs no card, so the screen sends MakeBookingRQ to
 * the backend stand-in at once, keeps the reference it answers and goes on to the confirmation; a
 * booking the service refuses (no driver name, error 45) shows the error message in place of the
 * wait view and lets back leave the screen; a card given again for a made booking whose payment
 * failed is vaulted and pays that booking (AppReEnterPaymentDetailsRQ).
 */
@RunWith(RobolectricTestRunner.class)
public class BookingActivityTest {

    private Application app;
    private BackendServer server;

    @Before
    public void setUp() {
        // The returned server's store lets tests check which bookings the app created.
        server = TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // initializeApp rejects a second default app, so it is only called when none exists for
        // this application.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson("{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);
    }

    /**
     * Builds a pay-local booking whose contract needs no guarantee, so no card is attached. The
     * first name is the only input: the refusal test passes a different one.
     */
    private Booking payLocalBooking(String firstName) {
        Booking booking = new Booking();
        Driver driver = new Driver();
        driver.setmFirstName(firstName);
        driver.setmLastName("Lee");
        driver.setmEmail("ann@example.com");
        driver.setmAge(35);
        booking.setmDriver(driver);
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("pkg-7");
        vehicle.getmPackage().setmPickupLocationId("loc-1");
        vehicle.getmPackage().setmDropoffLocationId("loc-1");
        vehicle.getmPackage().setmIsPayLocal(true);
        booking.setmVehicle(vehicle);
        Contract contract = new Contract();
        contract.setGuaranteeNecessary(false);
        booking.setContract(contract);
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        // Cloning before adding keeps drop-off three days after pick-up without moving pick-up
        // itself.
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        return booking;
    }

    /**
     * Wraps the booking in a default session and delegates to the session overload.
     */
    private BookingActivity run(Booking booking) throws InterruptedException {
        BookingSessionData session = new BookingSessionData();
        session.booking = booking;
        return run(session);
    }

    /**
     * Integer.MIN_VALUE in bookingErrorCode is treated as no error yet. The loop ends when the
     * activity is finishing, when an error code arrives, or after 500 rounds of 10 ms.
     */
    private BookingActivity run(BookingSessionData session) throws InterruptedException {
        AppState.setBookingSessionData(app, session);
        BookingActivity activity = Robolectric.buildActivity(BookingActivity.class).setup().get();
        for (int i = 0; i < 500 && !activity.isFinishing() && activity.bookingErrorCode == Integer.MIN_VALUE; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return activity;
    }

    @Test
    public void payLocalBookingIsMadeAndConfirmed() throws Exception {
        BookingActivity activity = run(payLocalBooking("Ann"));

        // The reference is read from the session booking, and it must name a booking the server
        // actually stored.
        String reference = AppState.get(app).booking.getmReferenceNumber();
        assertTrue(server.store.get("bookings", reference) != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertEquals(BookingCompleteActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void refusedBookingShowsItsErrorAndBackLeaves() throws Exception {
        BookingActivity activity = run(payLocalBooking(""));

        // Here the wait ended on the error code rather than on finishing, because the activity
        // stays open to show the error.
        assertEquals(45, activity.bookingErrorCode);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.bookingActivityFragmentHolder).getVisibility());
        activity.onBackPressed();
        // Back after an error finishes the activity and sets result code 1001.
        assertEquals(1001, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aCardGivenAgainPaysTheMadeBooking() throws Exception {
        // The first run makes a pay-local booking so that a reference exists on the server. The
        // booking built next reuses it, with pay-local off and a full card.
        run(payLocalBooking("Ann"));
        String reference = AppState.get(app).booking.getmReferenceNumber();
        Booking booking = payLocalBooking("Ann");
        booking.getmVehicle().getmPackage().setmIsPayLocal(false);
        booking.setmReferenceNumber(reference);
        CreditCard card = new CreditCard();
        card.setmNumber("4111111111111111");
        card.setmCCV("123");
        card.setmCardHolder("ANN LEE");
        Calendar expiry = Calendar.getInstance();
        // The expiry is two years ahead of now, so the card is never expired when the test runs.
        expiry.add(Calendar.YEAR, 2);
        card.setmExpiryDate(expiry);
        card.setmType(1);
        booking.setmCard(card);

        BookingActivity activity = run(new BookingSessionData(booking, false, true, false));

        // The card went to the vault, and its token paid the booking the stand-in keeps.
        String token = AppState.get(app).booking.getmCard().getToken();
        // The token the app put on the session card must equal the server's paidWithCard on that
        // same booking, which ties the vaulted card to the payment.
        assertEquals(token, server.store.get("bookings", reference).get("paidWithCard").getAsString());
        // No booking error extra may be set on the activity's intent after the payment.
        assertEquals(null, activity.getIntent().getStringExtra("extra.booking_error"));
    }
}
