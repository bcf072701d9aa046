/*
 * setUp builds a booking session as the funnel leaves it after the protection step and stores it
 * in AppState. The session has a GBP hello, a car package priced 120.00, one place for pick-up and
 * drop-off, dates 10 to 13 days ahead, and a driver that has only the searched age of 35. Each
 * test opens DriverDetailsActivity in booking mode and presses confirm. settle then pumps the main
 * looper for a fixed time. Afterwards the test reads back either the driver on the booking and the
 * started payment step, or the alert dialog fragment that replaced it.
 */
package com.syralor.handset.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.syralor.datepickernew.R;
import com.syralor.handset.bookingProcess.PaymentDetailsActivity;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;

import java.util.Calendar;

import org.joda.time.DateTime;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AlertDialogFragment;
import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.DriverUnavailableDialogListener;

/**
 * The lead driver's details step as the funnel opens it after the protection step: a valid
 * driver typed into the form goes on the booking and the payment step opens; a driver whose age
 * the car doesn't allow gets the "driver not available" dialog instead.
 */
@RunWith(RobolectricTestRunner.class)
public class DriverDetailsActivityTest {

    private Application app;

    @Before
    public void setUp() {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // One currency format is reused for both the base and the display currency, so prices show
        // the same either way.
        String gbp = "{\"code\":\"GBP\",\"prefix\":\"£\",\"suffix\":\"\",\"numberDecimals\":2,\"decimalPoint\":\".\",\"thousandsSeparator\":\",\"}";
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"BaseCurrencyFormat\":" + gbp + ",\"DisplayCurrencyFormat\":" + gbp + ",\"parameters\":{}}", Hello.class), true);
        Place place = new Place();
        place.setmId("loc-1");
        place.setmName("Airport");
        Vehicle vehicle = new Vehicle();
        // Creates the package that getmPackage returns just below.
        vehicle.newPackageInstance();
        Vehicle.Package pkg = vehicle.getmPackage();
        pkg.setmId("pkg-1");
        pkg.setmName("Fiat 500");
        // The car is priced 120.00 GBP, in the same currency as the hello's formats.
        Price price = new Price();
        price.setmPrice("120.00");
        price.setmCurrency("GBP");
        price.setmBaseCurrency("GBP");
        pkg.setmPrice(price);
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Acme");
        pkg.setmSupplier(supplier);
        // The search form gives the booking a driver of the searched age only.
        Driver searched = new Driver();
        // Matches the age 35 in the Search below. The first test expects this age to survive onto
        // the typed driver.
        searched.setmAge(35);
        Booking booking = new Booking();
        booking.setmVehicle(vehicle);
        booking.setmDriver(searched);
        booking.setmPickupPlace(place);
        booking.setmDropoffPlace(place);
        // Pick-up is 10 days ahead and drop-off 3 days later, at day 13, the same window as the
        // Search's plusDays(10) and plusDays(13).
        Calendar pickUp = Calendar.getInstance();
        pickUp.add(Calendar.DAY_OF_YEAR, 10);
        Calendar dropOff = (Calendar) pickUp.clone();
        dropOff.add(Calendar.DAY_OF_YEAR, 3);
        booking.setmPickupDateTime(pickUp);
        booking.setmDropoffDateTime(dropOff);
        BookingSessionData session = new BookingSessionData();
        // The session is marked as being in the booking process.
        session.isBookingProcess = true;
        session.search = new Search(false, 35, DateTime.now().plusDays(10), DateTime.now().plusDays(13), place, place);
        session.search.setSearchedAt(System.currentTimeMillis());
        session.booking = booking;
        AppState.setBookingSessionData(app, session);
    }

    /**
     * Always runs the full 150 rounds of 10 ms, about 1.5 s, since no condition marks the end.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    @Test
    public void aValidDriverGoesOnTheBookingAndThePaymentStepOpens() throws Exception {
        // No saved driver, and true for the booking funnel, so the form opens empty.
        DriverDetailsActivity activity = Robolectric.buildActivity(DriverDetailsActivity.class,
                DriverDetailsActivity.createIntent(app, null, true)).setup().get();
        ((EditText) activity.findViewById(R.id.firstNameEditText)).setText("Ann");
        ((EditText) activity.findViewById(R.id.lastNameEditText)).setText("Lee");
        ((EditText) activity.findViewById(R.id.inputEmail)).setText("ann.lee@example.com");
        ((EditText) activity.findViewById(R.id.input_phone_number)).setText("07700900123");
        activity.confirmButton.performClick();
        settle();

        // The driver is read back from the booking in AppState, where the screen stored it.
        Driver onBooking = AppState.get(app).booking.getmDriver();
        assertEquals("Ann", onBooking.getmFirstName());
        assertEquals("ann.lee@example.com", onBooking.getmEmail());
        // No age was typed, so 35 can only come from the driver the search put on the booking.
        assertEquals(35, onBooking.getmAge());
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(PaymentDetailsActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aSavedDriverTooYoungForTheCarGetsTheDriverNotAvailableDialog() throws Exception {
        Driver saved = new Driver();
        saved.setmFirstName("Tom");
        saved.setmLastName("Young");
        saved.setmEmail("tom@example.com");
        saved.setmPhoneNumber("07700900456");
        // Age 24. The test expects the car not to allow a driver this young.
        saved.setmAge(24);
        DriverDetailsActivity activity = Robolectric.buildActivity(DriverDetailsActivity.class,
                DriverDetailsActivity.createIntent(app, saved, true)).setup().get();
        // Confirm is pressed without typing, so the saved driver's fields go through unchanged.
        activity.confirmButton.performClick();
        settle();

        AlertDialogFragment dialog = null;
        // Looks through all fragments, because the dialog is added to the activity's fragment
        // manager rather than held in a field.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) {
                dialog = (AlertDialogFragment) f;
            }
        }
        assertNotNull(dialog);
        // The dialog's listener must be the driver-unavailable listener.
        assertEquals(DriverUnavailableDialogListener.class, dialog.listener.getClass());
        // The message argument must be the too-young text.
        assertEquals(activity.getString(R.string.androidp_preload_driver_too_young_alert),
                String.valueOf(dialog.getArguments().getCharSequence("message")));
        // The payment step never opens for this driver.
        assertNull(Shadows.shadowOf(activity).getNextStartedActivity());
    }
}
