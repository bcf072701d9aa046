/*
 * Exercises RentalCoverProtectionActivity under Robolectric. setUp stores a hello with a GBP
 * display currency and parses one cover policy. session() puts a booking session holding that
 * policy into AppState and returns the same object, so each test can read the cover flag back
 * after its clicks. open() builds the activity from an intent and drains the main looper before
 * any assertion runs. The first two tests check what a button click does to the booking and the
 * screen, and the third checks the text laid out from a FULL_PROTECTION policy and its fees.
 */
package com.syralor.handset.insurance.rentalcover;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.search.RentalSessionFixture;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.gson.ApiFee;
import com.syralor.handset.model.response.gson.CoverPolicy;

import java.util.ArrayList;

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
 * Rental cover offer as the car details screen opens it: booking with the cover adds it to the
 * booking and moves to the step after protection; opened from the protection cell with the cover
 * added, removing it takes it off the booking and closes the screen. Full Protection fills its
 * first item with the damage excess, then the theft excess, of the car's unfiltered fees.
 */
@RunWith(RobolectricTestRunner.class)
public class RentalCoverProtectionActivityTest {

    /**
     * Parsed once per test in setUp. Its section header title is the text the first test expects
     * in the title view. Its type is EXTRA_COVER, not FULL_PROTECTION, so its content item is
     * shown as written.
     */
    private static final String POLICY = "{\"price\":19.5,\"excessValue\":1100.0,\"excessValueFormatted\":\"GBP 1100.00\","
            + "\"coverDisplayPricePerDayFormatted\":\"GBP 6.50\",\"type\":\"EXTRA_COVER\",\"policyUrl\":\"\",\"ipidUrl\":\"\","
            + "\"content\":{\"sectionHeaderTitle\":\"Protect your excess\",\"disclaimer2\":\"Sold by the cover provider.\","
            + "\"contentItems\":[{\"header\":\"Damage excess\",\"text\":\"Refunded.\"}]}}";

    /**
     * Both fields are assigned again in setUp before every test.
     */
    private Application app;
    private CoverPolicy policy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // initializeApp fails if a default FirebaseApp already exists, and the Robolectric
        // application can outlive one test, so it is only called when none is registered.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // The stored hello gives the screen a display currency code of GBP, and session() sets the
        // same code on the vehicle's package price.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);
        policy = new Gson().fromJson(POLICY, CoverPolicy.class);
    }

    private BookingSessionData session(boolean coverAdded) {
        // The fixture builds a rental session with a package price of "63.00"; the next lines put
        // this test's currency and cover on it.
        BookingSessionData session = RentalSessionFixture.rental("63.00");
        session.booking.getmVehicle().getmPackage().getmPrice().setmBaseCurrency("GBP");
        session.booking.setCoverPolicy(policy);
        session.booking.setRentalCoverPolicyAdded(coverAdded);
        // The activity finds the session through AppState, and the tests assert on the object
        // returned here.
        AppState.setBookingSessionData(app, session);
        return session;
    }

    private static RentalCoverProtectionActivity open(Intent intent) {
        // setup() takes the activity through create, start, resume and visible, and idleMainLooper
        // then runs whatever those steps posted to the main thread.
        RentalCoverProtectionActivity activity = Robolectric.buildActivity(RentalCoverProtectionActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void bookingWithTheCoverAddsItAndMovesOn() {
        BookingSessionData session = session(false);
        // As CarDetailsActivity.continueToNextStep opens it on the booking path.
        Intent intent = new Intent(app, RentalCoverProtectionActivity.class);
        // Raw extras with the keys the activity reads, set to match the booking path: cover not
        // added, not opened from the protection cell, not post-booking, no fees.
        intent.putExtra("extra.cover_policy", policy);
        intent.putExtra("extra.cover_added", false);
        intent.putExtra("extra.from_protection_cell", false);
        intent.putExtra("extra.post_booking", false);
        intent.putExtra("extra.unfiltered_fees", new ArrayList<>());
        intent.putExtra("extra.booking.summary", false);
        RentalCoverProtectionActivity activity = open(intent);

        assertEquals("Protect your excess", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // With the cover not yet added, the remove button is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.remove_cover_button).getVisibility());
        activity.findViewById(R.id.book_with_cover_button).performClick();

        assertTrue(session.booking.isRentalCoverPolicyAdded());
        // The expected next screen comes from the same resolver, asked for the FULL_PROTECTION
        // step. When it resolves to no intent, no activity may have been started; otherwise only
        // the components are compared.
        Intent expected = new BookingIntentResolver(activity).resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (expected == null) {
            assertNull(next);
        } else {
            assertEquals(expected.getComponent(), next.getComponent());
        }
    }

    @Test
    public void removingTheAddedCoverFromTheProtectionCellTakesItOffAndCloses() {
        BookingSessionData session = session(true);
        // This intent comes from the activity's own IntentBuilder, not from raw extras. The plain
        // Activity is built only to supply a context for it.
        RentalCoverProtectionActivity activity = open(RentalCoverProtectionActivity.IntentBuilder.create(
                Robolectric.buildActivity(android.app.Activity.class).setup().get(), policy, true, true, new ArrayList<com.syralor.handset.model.response.gson.ApiFee>()));

        // With the cover already added, the add button is hidden and the remove button takes its
        // place.
        assertEquals(View.GONE, activity.findViewById(R.id.add_cover_button).getVisibility());
        activity.findViewById(R.id.remove_cover_button).performClick();

        assertFalse(session.booking.isRentalCoverPolicyAdded());
        // isFinishing turns true once finish() has been called, so this shows that the click
        // closed the screen.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void fullProtectionFillsItsFirstItemWithTheDamageThenTheTheftExcess() {
        session(false);
        // The item text holds positional specifiers. The expected string shows %1$s taking the
        // damage excess and %2$s the theft excess.
        CoverPolicy fullProtection = new Gson().fromJson("{\"type\":\"FULL_PROTECTION\",\"content\":{\"contentItems\":"
                + "[{\"header\":\"Excess\",\"text\":\"%1$s damage, %2$s theft\"}]}}", CoverPolicy.class);
        ArrayList<ApiFee> fees = new ArrayList<>();
        // The theft fee is listed first, so the order of the values comes from each fee's type and
        // not from its place in the list. Traced: DAMAGE_EXCESS "GBP 900" goes to %1$s and
        // THEFT_EXCESS "GBP 300" goes to %2$s.
        fees.add(new Gson().fromJson("{\"type\":\"THEFT_EXCESS\",\"driveAwayPriceInDisplayCurrency\":\"GBP 300\"}", ApiFee.class));
        fees.add(new Gson().fromJson("{\"type\":\"DAMAGE_EXCESS\",\"driveAwayPriceInDisplayCurrency\":\"GBP 900\"}", ApiFee.class));
        Intent intent = new Intent(app, RentalCoverProtectionActivity.class);
        intent.putExtra("extra.cover_policy", fullProtection);
        intent.putExtra("extra.unfiltered_fees", fees);
        RentalCoverProtectionActivity activity = open(intent);

        // The content items are laid out as children of the information container, and child 0 is
        // the one item parsed above.
        View firstItem = ((ViewGroup) activity.findViewById(R.id.information)).getChildAt(0);
        assertEquals("GBP 900 damage, GBP 300 theft",
                ((TextView) firstItem.findViewById(R.id.txt_opt_in_der_info_content)).getText().toString());
    }
}
