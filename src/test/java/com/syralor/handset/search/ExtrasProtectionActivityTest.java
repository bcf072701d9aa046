package com.syralor.handset.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.insurance.InsuranceDetailsFragment;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;

import java.util.ArrayList;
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

import unnamed.AppComponentHolder;
import unnamed.AppState;
import unnamed.BookingIntentResolver;
import unnamed.FullProtectionFragment;

/**
 * Full-protection step (J25), opened as the car details screen opens it: with a DER extra on offer
 * the DER details screen shows and adding protection puts the extra in the booking and moves on;
 * without one the full-protection offer shows and declining moves on without protection.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtrasProtectionActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);
    }

    private BookingSessionData session(Extra offered) {
        Place place = new Place();
        place.setmId("11001");
        place.setmName("London Heathrow Airport");
        DateTime pickUp = DateTime.now().plusDays(10).withTime(10, 0, 0, 0);
        Search search = new Search(false, 35, pickUp, pickUp.plusDays(3), place, place);
        search.setSearchedAt(System.currentTimeMillis());
        Booking booking = new Booking();
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("C1");
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Avis");
        vehicle.getmPackage().setmSupplier(supplier);
        Price price = new Price();
        price.setmCurrency("GBP");
        price.setmBaseCurrency("GBP");
        price.setmPrice("120.00");
        vehicle.getmPackage().setmPrice(price);
        booking.setmVehicle(vehicle);
        Driver driver = new Driver();
        driver.setmAge(35);
        booking.setmDriver(driver);
        booking.setmPickupDateTime(pickUp.toCalendar(null));
        booking.setmDropoffDateTime(pickUp.plusDays(3).toCalendar(null));
        BookingSessionData session = new BookingSessionData(false, search);
        session.booking = booking;
        session.extrasAvailable = new ArrayList<>();
        if (offered != null) {
            session.extrasAvailable.add(offered);
        }
        AppState.setBookingSessionData(app, session);
        return session;
    }

    private ExtrasProtectionActivity open() {
        Intent intent = ExtrasProtectionActivity.createIntent(app, false, false, false);
        ExtrasProtectionActivity activity = Robolectric.buildActivity(ExtrasProtectionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(ExtrasProtectionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fullprotection);
    }

    @Test
    public void addingTheOfferedDerExtraPutsItInTheBookingAndMovesOn() {
        Extra der = new Extra();
        der.setmIsDER(true);
        der.setmPrice("45.00");
        der.setFormattedDisplayPrice("£45.00");
        BookingSessionData session = session(der);

        ExtrasProtectionActivity activity = open();
        assertTrue(shown(activity) instanceof InsuranceDetailsFragment);

        activity.findViewById(R.id.btn_add_protection).performClick();

        assertEquals(1, der.getmNumber());
        assertTrue(session.booking.getmExtras().contains(der));
        assertEquals(der, session.booking.getInsurancePurchased());
        assertMovedOn(activity);
    }

    @Test
    public void decliningTheCoverOfferMovesOnWithoutProtection() {
        BookingSessionData session = session(null);

        ExtrasProtectionActivity activity = open();
        assertTrue(shown(activity) instanceof FullProtectionFragment);

        activity.findViewById(R.id.full_protection_decline).performClick();

        assertNull(session.booking.getInsurancePurchased());
        assertMovedOn(activity);
    }

    /** The next screen is the one the booking-step router gives for the step after full protection. */
    private static void assertMovedOn(ExtrasProtectionActivity activity) {
        Intent expected = new BookingIntentResolver(activity).resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (expected == null) {
            assertNull(next);
        } else {
            assertEquals(expected.getComponent(), next.getComponent());
        }
    }
}
