/*
 * Robolectric tests of the simplified insurance screen, launched for full protection. setUp
 * prepares Firebase and a GBP hello. session builds a rental around one DER extra, offers that
 * extra as the insurance available for purchase and stores the session in AppState; open then
 * starts the activity. Each test keeps the same Extra and booking objects the screen changes and
 * taps add or decline. assertMovedOn compares the next started screen with what
 * BookingIntentResolver gives for the step after FULL_PROTECTION.
 */
package com.syralor.handset.search.simplifiedinsurance.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.model.other.Search;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Currency;
import com.syralor.handset.model.response.Driver;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Price;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.Vehicle;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.InsuranceURLs;

import java.util.ArrayList;
import java.util.Arrays;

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

/**
 * Simplified insurance, opened as the car details screen opens it for full protection: the
 * offer shows the DER extra's price and the package's excesses; taking it puts the DER extra in the
 * booking and moves on to the step after full protection; "no thanks" moves on without it.
 */
@RunWith(RobolectricTestRunner.class)
public class SimplifiedInsuranceActivityTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Initialising a second default FirebaseApp throws, so one is created only when none
        // exists yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The hello saved here gives country gb, display currency GBP and empty parameters.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);
    }

    /**
     * Unlike RentalSessionFixture, this session carries a supplier, package excess fees, an extras
     * currency and the driver's first name. The DER extra is both the only extra available and the
     * insurance offered.
     */
    private BookingSessionData session(Extra der) {
        Place place = new Place();
        place.setmId("11001");
        place.setmName("London Heathrow Airport");
        DateTime pickUp = DateTime.now().plusDays(10).withTime(10, 0, 0, 0);
        Search search = new Search(false, 35, pickUp, pickUp.plusDays(3), place, place);
        Booking booking = new Booking();
        Vehicle vehicle = new Vehicle();
        vehicle.newPackageInstance();
        vehicle.getmPackage().setmId("C1");
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Avis");
        vehicle.getmPackage().setmSupplier(supplier);
        Price price = new Price();
        price.setmCurrency("GBP");
        price.setmPrice("120.00");
        vehicle.getmPackage().setmPrice(price);
        Gson gson = new Gson();
        // Two excess fees: damage at 1200 GBP and theft at 900 GBP. The excess text is checked to
        // contain both amounts.
        vehicle.getmPackage().setUnfilteredFeesTC(Arrays.asList(
                gson.fromJson("{\"type\":\"DAMAGE_EXCESS\",\"maxAmount\":1200.0,\"currency\":\"GBP\"}", ApiFee.class),
                gson.fromJson("{\"type\":\"THEFT_EXCESS\",\"maxAmount\":900.0,\"currency\":\"GBP\"}", ApiFee.class)));
        booking.setmVehicle(vehicle);
        booking.setmExtrasCurrency(new Currency("Pound", "GBP"));
        Driver driver = new Driver();
        driver.setmAge(35);
        driver.setmFirstName("Ana");
        booking.setmDriver(driver);
        // The DER extra is offered for purchase; taking it must move it to insurance purchased and
        // leave this field null.
        booking.setInsuranceAvailableForPurchase(der);
        BookingSessionData session = new BookingSessionData(false, search);
        session.booking = booking;
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList that can grow
        // and shrink.
        session.extrasAvailable = new ArrayList<>(Arrays.asList(der));
        AppState.setBookingSessionData(app, session);
        return session;
    }

    private static Extra der() {
        Extra der = new Extra();
        der.setmIsDER(true);
        der.setmPrice("45.00");
        // The 45.00 price and the 45.0 per-rental display price are the values the offer reads for
        // the DER extra.
        der.setPricePerRentalDisplay(45.0);
        der.setInsuranceUrls(new Gson().fromJson("{\"keyFactsUrl\":\"https://example.test/kf\","
                + "\"policyWordingUrl\":\"https://example.test/pw\"}", InsuranceURLs.class));
        return der;
    }

    private SimplifiedInsuranceActivity open() {
        Intent intent = new Intent(app, SimplifiedInsuranceActivity.class);
        intent.putExtra("extra.is_need_go_back", false);
        intent.putExtra("extra.from_booking_summary", false);
        intent.putExtra("extra.is_full_protection", true);
        // The cast picks the putExtra(String, String) overload, since a bare null would match
        // several overloads.
        intent.putExtra("extra.amend_object", (String) null);
        SimplifiedInsuranceActivity activity = Robolectric.buildActivity(SimplifiedInsuranceActivity.class, intent).setup().get();
        // Runs what setup posted before the test reads the excess text.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void takingTheOfferPutsTheDerExtraInTheBookingAndMovesOn() {
        Extra der = der();
        BookingSessionData session = session(der);

        SimplifiedInsuranceActivity activity = open();
        String excess = ((TextView) activity.findViewById(R.id.simplified_insurance_excess)).getText().toString();
        // The text itself is the failure message, so a mismatch prints what the screen showed.
        assertTrue(excess, excess.contains("1200") && excess.contains("900"));

        activity.findViewById(R.id.simplified_insurance_add).performClick();

        // Taking the offer sets the extra's count to 1; the decline test expects 0.
        assertEquals(1, der.getmNumber());
        assertTrue(session.booking.getmExtras().contains(der));
        assertEquals(der, session.booking.getInsurancePurchased());
        assertNull(session.booking.getInsuranceAvailableForPurchase());
        assertMovedOn(activity);
    }

    @Test
    public void noThanksMovesOnWithoutProtection() {
        Extra der = der();
        BookingSessionData session = session(der);

        SimplifiedInsuranceActivity activity = open();
        activity.findViewById(R.id.simplified_insurance_decline).performClick();

        assertEquals(0, der.getmNumber());
        assertNull(session.booking.getInsurancePurchased());
        assertFalse(session.booking.getmExtras().contains(der));
        assertMovedOn(activity);
    }

    /** The next screen is the one the booking-step router gives for the step after full protection. */
    private static void assertMovedOn(SimplifiedInsuranceActivity activity) {
        // A null intent from the resolver means nothing may start; otherwise only the target
        // components are compared.
        Intent expected = new BookingIntentResolver(activity).resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (expected == null) {
            assertNull(next);
        } else {
            assertEquals(expected.getComponent(), next.getComponent());
        }
    }
}
