/*
 * Drives the trip-feedback screens to record a rating, then starts HomeActivity and finds the
 * rate-app prompt as a RateAppDialogBuilder fragment in its fragment manager. The setup answers
 * the hello before any screen is built and keeps the session manager, so tests can read
 * RateAppState and write RateAppRemindCount directly. Each test rates trips before starting the
 * home screen, and the main looper is idled after every start and every answer so posted work has
 * run before anything is checked.
 */
package com.syralor.handset.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.session.SPManager;
import com.syralor.handset.tripfeedback.TripFeedbackActivity;
import com.syralor.handset.tripfeedback.TripFeedbackCommentActivity;
import com.syralor.handset.tripfeedback.TripFeedbackCommentChooserActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppComponent;
import unnamed.RateAppDialogBuilder;

/**
 * After a trip rated 4 or more, the home screen asks for a store rating; the answer decides
 * whether it asks again.
 */
@RunWith(RobolectricTestRunner.class)
public class RateAppPromptTest {

    private Application app;
    private SPManager session;

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        app = RuntimeEnvironment.getApplication();
        // Answers the hello the splash would send, so the screens below start as they would after
        // a splash.
        TestBackend.helloAnswered(app);
        session = AppComponent.get(app).getSessionManager();
    }

    /**
     * face picks the button: 5 and 4 have their own, and any other value taps the three-face
     * button, so rateTrip(ref, 2) rates it 3. Ratings of 4 or 5 end after the tap; lower ones go
     * on through screens built from each previous screen's started intent.
     */
    private void rateTrip(String reference, int face) {
        Intent intent = new Intent(app, TripFeedbackActivity.class).putExtra("bookingRef", reference);
        TripFeedbackActivity feedback = Robolectric.buildActivity(TripFeedbackActivity.class, intent).setup().get();
        feedback.findViewById(face == 5 ? R.id.face_five_button : face == 4 ? R.id.face_four_button : R.id.face_three_button).performClick();
        if (face < 4) {
            // A lower rating goes on to the comment screen (through the chooser), which sends it.
            TripFeedbackCommentChooserActivity chooser = Robolectric.buildActivity(TripFeedbackCommentChooserActivity.class,
                    shadowOf(feedback).getNextStartedActivity()).setup().get();
            Robolectric.buildActivity(TripFeedbackCommentActivity.class, shadowOf(chooser).getNextStartedActivity()).setup().get()
                    .findViewById(R.id.button_submit).performClick();
        }
    }

    /** Starts the home screen and returns its rate-app prompt, or null when it shows none. */
    private AlertDialog startHome() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        ShadowLooper.idleMainLooper();
        // findFirst takes only the first RateAppDialogBuilder found, and a home screen with none
        // gives null, which the tests use to show the prompt was not asked.
        return home.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof RateAppDialogBuilder)
                .map(f -> (AlertDialog) ((RateAppDialogBuilder) f).getDialog()).findFirst().orElse(null);
    }

    private static void answer(AlertDialog prompt, int button) {
        prompt.getButton(button).performClick();
        // Idling lets the dialog's click handler and anything it posts run before the caller
        // checks preferences or started activities.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aWellRatedTripBringsThePromptAndRatingOpensTheStoreOnce() {
        rateTrip("R-501", 5);

        AlertDialog prompt = startHome();
        assertEquals("Enjoying the app?", ((TextView) prompt.findViewById(androidx.appcompat.R.id.alertTitle)).getText().toString());
        answer(prompt, DialogInterface.BUTTON_POSITIVE);
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=" + app.getPackageName(), store.getDataString());
        // Rating stores 0, after which the prompt is not shown again, as the next start proves.
        assertEquals(0, session.preferences.getInt("RateAppState", -1));

        assertNull(startHome());
    }

    @Test
    public void onlyTheLastRatingCountsAndLaterAsksAgainOnTheFifthStart() {
        rateTrip("R-502", 5);
        rateTrip("R-503", 3);
        // The 3 after the 5 replaces it, so no prompt follows; only the latest rating counts.
        assertNull(startHome());

        rateTrip("R-504", 4);
        answer(startHome(), DialogInterface.BUTTON_NEUTRAL);
        // The neutral answer stores 2, the state in which the prompt waits to ask again.
        assertEquals(2, session.preferences.getInt("RateAppState", -1));
        // The splash counts each start while the prompt waits (SplashActivity.launchHome).
        session.editor.putInt("RateAppRemindCount", 4).commit();
        // At a count of 4 the prompt stays hidden; at 5 it shows again, and a negative answer then
        // stores 0 just as rating did.
        assertNull(startHome());
        session.editor.putInt("RateAppRemindCount", 5).commit();
        answer(startHome(), DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, session.preferences.getInt("RateAppState", -1));
    }
}
