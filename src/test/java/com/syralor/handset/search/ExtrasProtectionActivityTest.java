/*
 * Robolectric tests for ExtrasProtectionActivity, opened with createIntent(app, false, false,
 * false) over a session stored in AppState. session() builds the rental with a supplier and GBP
 * base currency and can add one offered extra. Which fragment fills container_fullprotection
 * depends on that session. A DER extra shows InsuranceDetailsFragment, while a cover policy with
 * isRentalCover shows FullProtectionFragment, whose view is an ExtrasProtectionView. assertMovedOn
 * checks that the next started screen matches what BookingIntentResolver gives for the step after
 * FULL_PROTECTION.
 */
package com.syralor.handset.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.insurance.InsuranceDetailsFragment;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.search.RentalSessionFixture;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.SupplierVehicle;
import com.syralor.handset.model.response.gson.CoverPolicy;
import com.syralor.handset.search.components.ExtrasProtectionView;


import org.junit.After;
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
 * Full-protection step, opened as the car details screen opens it: with a DER extra on offer
 * the DER details screen shows and adding protection puts the extra in the booking and moves on;
 * without one the protection offer (ExtrasProtectionView) shows the booking's cover policy: booking
 * with or without it moves on, and its terms link opens the policy page.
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

    /** The offer's taps are ButterKnife's debounced ones: they are on again once the looper runs. */
    @After
    public void reenableTaps() {
        ShadowLooper.idleMainLooper();
    }

    /**
     * Pass null to offer no extra; otherwise the extra is appended to extrasAvailable before the
     * session is stored.
     */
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
        // Idling runs the posted work that places the fragment in the container before the tests
        // read it.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shown(ExtrasProtectionActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container_fullprotection);
    }

    @Test
    public void addingTheOfferedDerExtraPutsItInTheBookingAndMovesOn() {
        Extra der = new Extra();
        // Marking the extra as DER is what makes the details fragment appear instead of the cover
        // offer.
        der.setmIsDER(true);
        der.setmPrice("45.00");
        der.setFormattedDisplayPrice("£45.00");
        BookingSessionData session = session(der);

        ExtrasProtectionActivity activity = open();
        assertTrue(shown(activity) instanceof InsuranceDetailsFragment);

        activity.findViewById(R.id.btn_add_protection).performClick();

        // Adding sets quantity 1 on the same extra object. It also puts that extra in the
        // booking's extras and records it as the insurance purchased.
        assertEquals(1, der.getmNumber());
        assertTrue(session.booking.getmExtras().contains(der));
        assertEquals(der, session.booking.getInsurancePurchased());
        assertMovedOn(activity);
    }

    @Test
    public void doneOnTheDerDetailsClosesTheScreen() {
        Extra der = new Extra();
        der.setmIsDER(true);
        der.setmPrice("45.00");
        session(der);

        ExtrasProtectionActivity activity = open();
        // Done closes the screen; the test makes no check of the booking's extras here.
        activity.findViewById(R.id.tv_done).performClick();

        assertTrue(activity.isFinishing());
    }

    /** A full-protection cover policy of three sections, as the cover request answers it. */
    private BookingSessionData coverSession() {
        BookingSessionData session = session(null);
        // isRentalCover together with a cover policy leads to the offer view. The policy has three
        // contentItems, so three sections appear in expandable_layout_holder.
        session.isRentalCover = true;
        session.booking.setCoverPolicy(new Gson().fromJson("{\"type\":\"FULL_PROTECTION\",\"price\":19.5,"
                + "\"coverDisplayPricePerDayFormatted\":\"£6.50\",\"policyUrl\":\"https://cover-terms.example/fp\","
                + "\"content\":{\"poweredBy\":\"Cover partner\",\"disclaimer\":\"d1\",\"disclaimer2\":\"d2\",\"contentItems\":["
                + "{\"header\":\"Damage\",\"text\":\"{0} / {1}\"},{\"header\":\"Theft\",\"text\":\"t\"},"
                + "{\"header\":\"Keys\",\"text\":\"k\"}]}}", CoverPolicy.class));
        return session;
    }

    private static ExtrasProtectionView offer(ExtrasProtectionActivity activity) {
        Fragment fragment = shown(activity);
        assertTrue(fragment instanceof FullProtectionFragment);
        return (ExtrasProtectionView) fragment.getView();
    }

    @Test
    public void bookingWithTheCoverPolicyAddsItAndMovesOn() throws Exception {
        BookingSessionData session = coverSession();
        ExtrasProtectionActivity activity = open();
        ExtrasProtectionView offer = offer(activity);
        // The per-day price is shown exactly as the formatted string "£6.50" from the policy, not
        // worked out from the price of 19.5.
        assertEquals("£6.50", ((TextView) offer.findViewById(R.id.txt_price_per_day)).getText().toString());
        assertEquals(3, ((ViewGroup) offer.findViewById(R.id.expandable_layout_holder)).getChildCount());

        // Taps are switched on right before each offer click, so the debounced handler accepts it.
        TestBackend.enableTaps();
        offer.findViewById(R.id.btn_book_with_cover).performClick();

        assertTrue(session.booking.isRentalCoverPolicyAdded());
        assertMovedOn(activity);
    }

    @Test
    public void bookingWithoutTheCoverPolicyMovesOnWithoutIt() throws Exception {
        BookingSessionData session = coverSession();
        // The flag is set to true first, so the check after the click shows that booking without
        // cover clears it.
        session.booking.setRentalCoverPolicyAdded(true);
        ExtrasProtectionActivity activity = open();

        TestBackend.enableTaps();
        offer(activity).findViewById(R.id.btn_book_without_cover).performClick();

        assertFalse(session.booking.isRentalCoverPolicyAdded());
        assertNull(session.booking.getInsurancePurchased());
        assertMovedOn(activity);
    }

    @Test
    public void theOffersTermsLinkOpensThePolicyPage() throws Exception {
        coverSession();
        ExtrasProtectionActivity activity = open();

        TestBackend.enableTaps();
        offer(activity).findViewById(R.id.txt_tell_me_more).performClick();

        // The link starts an activity whose data is the policy's policyUrl.
        assertEquals(Uri.parse("https://cover-terms.example/fp"), Shadows.shadowOf(activity).getNextStartedActivity().getData());
    }

    /** The next screen is the one the booking-step router gives for the step after full protection. */
    private static void assertMovedOn(ExtrasProtectionActivity activity) {
        // The resolver can return null when no screen follows; then no activity may have started.
        // Otherwise only the components are compared, not the intents' extras.
        Intent expected = new BookingIntentResolver(activity).resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (expected == null) {
            assertNull(next);
        } else {
            assertEquals(expected.getComponent(), next.getComponent());
        }
    }
}
