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
import com.syralor.handset.search.RentalSessionFixture;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.SupplierVehicle;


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
        BookingSessionData session = RentalSessionFixture.rental("120.00");
        SupplierVehicle supplier = new SupplierVehicle();
        supplier.setSupplierName("Avis");
        session.booking.getmVehicle().getmPackage().setmSupplier(supplier);
        session.booking.getmVehicle().getmPackage().getmPrice().setmBaseCurrency("GBP");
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
