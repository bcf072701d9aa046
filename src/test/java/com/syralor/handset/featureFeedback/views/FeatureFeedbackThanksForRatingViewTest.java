/*
 * Tests the thanks-for-rating page of feature feedback. Both fakes append each call as a string to
 * calls, so one list shows the order of calls and the arguments the page passed. The test stores
 * an earlier unsent feedback for REF1, opens the page for REF2 with rating 2, and taps
 * add-comments and then close. It then reads what reached the backend's feedback store.
 */
package com.syralor.handset.featureFeedback.views;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;

import com.google.gson.JsonArray;
import com.syralor.backend.BackendServer;
import com.syralor.backend.TestBackend;
import com.syralor.handset.R;
import com.syralor.handset.featureFeedback.model.FeatureFeedback;
import com.syralor.handset.model.utils.JSONFields;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.FeatureFeedbackAnalytics;
import unnamed.FeatureFeedbackCloseListener;
import unnamed.FeatureFeedbackNavigator;

@RunWith(RobolectricTestRunner.class)
public class FeatureFeedbackThanksForRatingViewTest {

    /**
     * Shared by the navigator and the listener below, in call order.
     */
    private final List<String> calls = new ArrayList<>();

    private final FeatureFeedbackNavigator navigator = new FeatureFeedbackNavigator() {
        @Override public void onRatingSelected(int rating) { calls.add("rating " + rating); }
        @Override public void showThanksForRating(int rating) { calls.add("comment " + rating); }
        @Override public void showThanksForComments() { calls.add("thanks comments"); }
        @Override public void showThanksForFeedback() { calls.add("thanks"); }
        @Override public void close() { calls.add("close"); }
    };

    private final FeatureFeedbackCloseListener listener = () -> calls.add("closed");

    /** Closing records the rating and tells the listener; the answer goes out with what was kept unsent before it, newest first. */
    @Test
    public void closingSendsTheRatingWithTheEarlierUnsentAndTellsTheListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BackendServer server = TestBackend.start();
        // Seeds one unsent feedback, rating 5 for booking REF1, which the next send must carry
        // along.
        FeatureFeedbackAnalytics.storage(app).save(List.of(new FeatureFeedback("trip_details", "2026-12-01T10:00:00Z", null, 5, null, "REF1")));
        FeatureFeedbackThanksForRatingView page =
                new FeatureFeedbackThanksForRatingView(app, navigator, listener, "REF2", 2, "trip_details");

        page.findViewById(R.id.feature_feedback_thanks_for_rating_add_comments).performClick();
        page.findViewById(R.id.feature_feedback_close_link).performClick();

        // Add-comments reaches showThanksForRating with the page's rating, and close reaches the
        // listener but never navigator.close().
        assertEquals(List.of("comment 2", "closed"), calls);
        assertEquals(View.GONE, page.getVisibility());
        // Picks the first stored request whose feedback array mentions REF2; requests without that
        // array are skipped.
        JsonArray sent = TestBackend.waitFor(() -> server.store.all("feedback").stream()
                .map(rq -> rq.getAsJsonArray(JSONFields.TAG_ATTR_RQ_APP_FEATURE_FEEDBACK))
                .filter(list -> list != null && list.toString().contains("REF2")).findFirst().orElse(null));
        // Two entries: REF2's new rating 2 first, then the seeded REF1.
        assertEquals(2, sent.size());
        assertEquals(2, sent.get(0).getAsJsonObject().get("response").getAsInt());
        assertEquals("REF2", sent.get(0).getAsJsonObject().get("bookingRef").getAsString());
        assertEquals("REF1", sent.get(1).getAsJsonObject().get("bookingRef").getAsString());
        // Waits until local storage holds nothing unsent, meaning the kept REF1 was cleared after
        // sending; mapping false to null keeps waitFor polling.
        TestBackend.waitFor(() -> FeatureFeedbackAnalytics.storage(app).getUnsentFeatureFeedback().isEmpty() ? true : null);
    }
}
