package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.ListView;
import android.view.ViewGroup;

import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.featureFeedback.model.FeatureFeedback;
import com.syralor.handset.featureFeedback.views.FeatureFeedbackThanksForFeedbackView;
import com.syralor.handset.home.HomeActivity;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.trips.BookingDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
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
        String reference = server.store.nextId();
        server.store.put("bookings", reference, TripListFragment2Test.booking(reference, "confirmed"));
        AppComponent.get(app).getSessionManager().putBooking(new BookingStore("ann@example.org", reference));
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeActivity.createFragmentIntent(app, 10, true)).setup().get();
        ListView rows = TripListFragment2Test.upcomingRows(home);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        BookingDetailsActivity details = Robolectric.buildActivity(BookingDetailsActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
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
