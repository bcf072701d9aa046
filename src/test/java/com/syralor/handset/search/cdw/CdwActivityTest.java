/*
 * Robolectric tests for the CDW cover screen, built from shared helpers. setUp prepares Firebase,
 * a hello with GBP display currency and the parsed policy. session() stores a pay-local rental
 * cover session in AppState, and open() starts the activity with the policy and the from-summary
 * flag. Each test then clicks through the screen and checks the booking object it still holds,
 * along with the next started activity or the result it set.
 */
package com.syralor.handset.search.cdw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.app.JobIntentService;

import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.Gson;
import com.syralor.handset.R;
import com.syralor.handset.analytics.AppEventTrackingService;
import com.syralor.handset.model.other.BookingSessionData;
import com.syralor.handset.search.RentalSessionFixture;
import com.syralor.handset.model.response.Hello;
import com.syralor.handset.model.response.gson.CoverPolicy;

import java.lang.reflect.Field;
import java.util.Map;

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
 * CDW cover details as the car details screen (pay-local rental cover) and the booking summary
 * open it: choosing the cover and continuing adds it, queues the event tracking job and moves
 * to the step after protection;
 * declining from the booking summary leaves it off and returns there with an OK result.
 */
@RunWith(RobolectricTestRunner.class)
public class CdwActivityTest {

    /**
     * Parsed into CoverPolicy in setUp. Its sectionHeader is the text the section label must show,
     * and the same object goes into both the booking and the intent extra.
     */
    private static final String POLICY = "{\"price\":19.5,\"excessValue\":1100.0,\"type\":\"CDW\",\"policyUrl\":\"\","
            + "\"content\":{\"policyName\":\"Collision damage waiver\",\"sectionHeader\":\"Protect your excess\","
            + "\"sectionHeaderTitle\":\"Yes, add the waiver\",\"noThanks\":\"No thanks\",\"disclaimer\":\"Read the [terms].\","
            + "\"contentItems\":[{\"header\":\"Damage excess\",\"text\":\"Refunded.\"}]}}";

    private Application app;
    private CoverPolicy policy;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // FirebaseApp.initializeApp throws if a default app already exists, so it runs only when
        // no app has been created yet.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, new FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                    .setProjectId("handset-test").setApiKey("test-key").build());
        }
        // A minimal hello (country gb, display currency GBP, empty parameters) is saved in the app
        // component's hello store before any screen starts.
        AppComponentHolder.INSTANCE.get(app).helloModule().getHelloStore().save(new Gson().fromJson(
                "{\"COR\":\"gb\",\"DisplayCurrencyFormat\":{\"code\":\"GBP\"},\"parameters\":{}}", Hello.class), true);
        policy = new Gson().fromJson(POLICY, CoverPolicy.class);
    }

    private BookingSessionData session() {
        BookingSessionData session = RentalSessionFixture.rental("63.00");
        session.booking.getmVehicle().getmPackage().getmPrice().setmBaseCurrency("GBP");
        session.booking.setCoverPolicy(policy);
        // Both flags together put this booking on the pay-local rental cover path. The session is
        // stored in AppState before open(), so it is in place when the activity is created.
        session.isPayLocal = true;
        session.isRentalCover = true;
        AppState.setBookingSessionData(app, session);
        return session;
    }

    private CdwActivity open(boolean fromBookingSummary) {
        Intent intent = new Intent(app, CdwActivity.class);
        intent.putExtra("extra.key.cdw.data", policy);
        intent.putExtra("extra.from_booking_summary", fromBookingSummary);
        // setup() drives create, start and resume; idleMainLooper then runs what those steps
        // posted, so the views are ready to read.
        CdwActivity activity = Robolectric.buildActivity(CdwActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void choosingTheCoverAddsItAndMovesOn() throws Exception {
        // JobIntentService keeps each service's enqueuer, with the app that made it, in a static map.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((Map<?, ?>) enqueuers.get(null)).clear();
        BookingSessionData session = session();
        CdwActivity activity = open(false);

        assertEquals("Protect your excess", ((TextView) activity.findViewById(R.id.cdw_label_section)).getText().toString());
        // The negative choice starts checked. Clicking the positive radio is what makes the
        // positive continue button visible.
        assertTrue(((RadioButton) activity.findViewById(R.id.cdw_basic_coverage_radio_button_negative)).isChecked());
        activity.findViewById(R.id.cdw_basic_coverage_radio_button_positive).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cdw_continue_button_positive).getVisibility());
        activity.findViewById(R.id.cdw_continue_button_positive).performClick();

        assertTrue(session.booking.isRentalCoverPolicyAdded());
        // The added cover is queued to the app's event tracking job.
        assertEquals(AppEventTrackingService.class.getName(), app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(job -> job.getId() == 0x11007).findFirst().get().getService().getClassName());
        // The resolver gives the screen for the step after FULL_PROTECTION. A null intent means
        // nothing may start; otherwise only the target components are compared, not the extras.
        Intent expected = new BookingIntentResolver(activity).resolveIntent(AppState.BookingFlowStep.FULL_PROTECTION);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        if (expected == null) {
            assertNull(next);
        } else {
            assertEquals(expected.getComponent(), next.getComponent());
        }
    }

    @Test
    public void decliningFromTheBookingSummaryReturnsThereWithoutTheCover() {
        BookingSessionData session = session();
        CdwActivity activity = open(true);

        // The negative continue button is pressed without touching the radios, so the default
        // negative choice stands.
        activity.findViewById(R.id.cdw_continue_button_negative).performClick();

        assertFalse(session.booking.isRentalCoverPolicyAdded());
        // An OK result with the activity finishing is how a launch from the booking summary
        // returns to its caller.
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }
}
