package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.featureFeedback.model.FeatureFeedback;
import com.syralor.handset.featureFeedback.views.FeatureFeedbackThanksForFeedbackView;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * Feature feedback on trip details (J69): the dialog trip details builds for its booking (result 201)
 * shows the rating page; a top rating thanks, is kept unsent for that booking, and closing dismisses it.
 * The first commit shows the dialog nowhere and sends the kept feedback nowhere: the test shows it.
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

        details.bookingFragment.onActivityResult(201, Activity.RESULT_OK, null);
        FeatureFeedbackDialog dialog = details.bookingFragment.feedbackDialog;
        dialog.show(details.getSupportFragmentManager(), "feature_feedback");
        ShadowLooper.idleMainLooper();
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
