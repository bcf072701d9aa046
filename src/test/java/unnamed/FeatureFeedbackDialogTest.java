package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.featureFeedback.model.FeatureFeedback;
import com.syralor.handset.featureFeedback.views.FeatureFeedbackThanksForFeedbackView;
import com.syralor.handset.trips.BookingDetailsActivity;
import com.syralor.handset.tripfeedback.TripFeedbackActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Feature feedback on trip details (J69): back from the trip feedback (request 201), trip details
 * shows the dialog for its booking on the rating page; a top rating thanks, is kept unsent for that
 * booking, and closing dismisses it. The first commit sends the kept feedback nowhere.
 */
@RunWith(RobolectricTestRunner.class)
public class FeatureFeedbackDialogTest {

    @Test
    public void aTopRatingIsKeptForTheTripAndTheDialogCloses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        TripListFragment2Test.startApp(app);
        String reference = TripListFragment2Test.keptBooking(app, server, "confirmed");
        BookingDetailsActivity details = TripListFragment2Test.firstTripDetails(app);
        ShadowLooper.idleMainLooper();
        FeatureFeedbackAnalytics.storage(app).clear();

        // Back from the trip feedback that trip details opened, the dialog shows.
        details.bookingFragment.openTripFeedback();
        ShadowActivity.IntentForResult feedback = shadowOf(details).getNextStartedActivityForResult();
        assertEquals(TripFeedbackActivity.class.getName(), feedback.intent.getComponent().getClassName());
        shadowOf(details).receiveResult(feedback.intent, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        FeatureFeedbackDialog dialog = (FeatureFeedbackDialog) details.getSupportFragmentManager().findFragmentByTag("feature_feedback");
        ViewGroup content = (ViewGroup) dialog.getContent();
        assertTrue(dialog.requireDialog().isShowing());
        content.findViewById(R.id.feature_feedback_thumb_very_happy).performClick();

        assertTrue(content.getChildAt(0) instanceof FeatureFeedbackThanksForFeedbackView);
        FeatureFeedback kept = FeatureFeedbackAnalytics.storage(app).getUnsentFeatureFeedback().get(0);
        assertEquals(Integer.valueOf(5), kept.getResponse());
        assertEquals(reference, kept.getBookingRef());
        content.findViewById(R.id.feature_feedback_close_link).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(details.getSupportFragmentManager().findFragmentByTag("feature_feedback"));
    }
}
