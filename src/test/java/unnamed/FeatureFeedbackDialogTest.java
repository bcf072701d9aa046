/*
 * Exercises the feature feedback dialog inside BookingDetailsActivity, using
 * TripsPagerFragmentTest's helpers to start the app, store a confirmed booking on the server and
 * open its trip details. The test first empties the local feedback storage, then feeds a cancelled
 * result back for the trip feedback launch and finds the dialog by its fragment tag. It taps the
 * happiest thumb and waits on both the server store and the local unsent list. Finally it closes
 * the dialog and checks that the fragment is gone.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.featureFeedback.views.FeatureFeedbackThanksForFeedbackView;
import com.syralor.handset.model.utils.JSONFields;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.tripfeedback.TripFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Feature feedback on trip details: back from the trip feedback (request 201), trip details
 * shows the dialog for its booking on the rating page; a top rating thanks, is sent for that booking
 * as AppFeatureFeedbackRQ and no longer kept unsent once the server took it, and closing dismisses it.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFeedbackDialogTest {

    @Test
    public void aTopRatingIsSentForTheTripAndTheDialogCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripsPagerFragmentTest.startApp(app);
        // keptBooking returns the stored booking's reference, which the sent answer is matched
        // against below.
        String reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed");
        BookingDetailsActivity details = TripsPagerFragmentTest.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        // Emptied after trip details has opened, so the later empty-unsent wait reflects only this
        // rating's own pending entry.
        FeatureFeedbackAnalytics.storage(app).clear();

        // Back from the trip feedback that trip details opened, the dialog shows.
        details.bookingFragment.openTripFeedback();
        ShadowActivity.IntentForResult feedback = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(TripFeedbackActivity.class.getName(), feedback.intent.getComponent().getClassName());
        // The dialog appears even when trip feedback returns RESULT_CANCELED with no data.
        // receiveResult delivers that result to the activity with the request code recorded for
        // the launch.
        shadowOf(details).receiveResult(feedback.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        // The cast fails the test if some other fragment holds the feature_feedback tag.
        FeatureFeedbackDialog dialog = (FeatureFeedbackDialog) details.getSupportFragmentManager().findFragmentByTag("feature_feedback");
        ViewGroup content = (ViewGroup) dialog.getContent();
        assertTrue(dialog.requireDialog().isShowing());
        content.findViewById(R.id.feature_feedback_thumb_very_happy).performClick();

        // The thanks view replaces the rating content as the first child right after the click,
        // before any network reply arrives.
        assertTrue(content.getChildAt(0) instanceof FeatureFeedbackThanksForFeedbackView);
        // waitFor polls until the supplier gives a non-null value. Each feedback request in the
        // store holds an array under the AppFeatureFeedbackRQ key; only the first answer of each
        // is checked against this trip's booking reference, so feedback for other bookings is
        // ignored.
        JsonObject sent = TestBackend.waitFor(() -> server.store.all("feedback").stream()
                .filter(rq -> rq.has(JSONFields.TAG_ATTR_RQ_APP_FEATURE_FEEDBACK)).map(rq -> rq.getAsJsonArray(JSONFields.TAG_ATTR_RQ_APP_FEATURE_FEEDBACK).get(0).getAsJsonObject())
                .filter(answer -> answer.get("bookingRef").getAsString().equals(reference)).findFirst().orElse(null));
        // The happiest thumb is sent as a response value of 5.
        assertEquals(5, sent.get("response").getAsInt());
        // waitFor only stops on non-null, so the empty check is mapped to true or null. The unsent
        // list empties only after the server has taken the request.
        TestBackend.waitFor(() -> FeatureFeedbackAnalytics.storage(app).getUnsentFeatureFeedback().isEmpty() ? true : null);
        content.findViewById(R.id.feature_feedback_close_link).performClick();
        ShadowLooper.idleMainLooper();
        // No fragment holds the tag after the close link is tapped, so the dialog fragment was
        // removed, not just hidden.
        assertNull(details.getSupportFragmentManager().findFragmentByTag("feature_feedback"));
    }
}
