package com.syralor.handset.featureFeedback.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;

import com.syralor.handset.R;
import com.syralor.handset.featureFeedback.model.FeatureFeedback;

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

    private final List<String> calls = new ArrayList<>();

    private final FeatureFeedbackNavigator navigator = new FeatureFeedbackNavigator() {
        @Override public void onRatingSelected(int rating) { calls.add("rating " + rating); }
        @Override public void showThanksForRating(int rating) { calls.add("comment " + rating); }
        @Override public void showThanksForComments() { calls.add("thanks comments"); }
        @Override public void showThanksForFeedback() { calls.add("thanks"); }
        @Override public void close() { calls.add("close"); }
    };

    private final FeatureFeedbackCloseListener listener = () -> calls.add("closed");

    @Test
    public void closingKeepsTheRatingUnsentAndTellsTheListener() {
        Application app = RuntimeEnvironment.getApplication();
        FeatureFeedbackAnalytics.trackEvent(5, app, "REF1", "", "trip_details");
        FeatureFeedbackThanksForRatingView page =
                new FeatureFeedbackThanksForRatingView(app, navigator, listener, "REF2", 2, "trip_details");

        page.findViewById(R.id.feature_feedback_thanks_for_rating_add_comments).performClick();
        page.findViewById(R.id.feature_feedback_close_link).performClick();

        assertEquals(List.of("comment 2", "closed"), calls);
        assertEquals(View.GONE, page.getVisibility());
        List<FeatureFeedback> unsent = FeatureFeedbackAnalytics.storage(app).getUnsentFeatureFeedback();
        // newest first, before what was kept already
        assertEquals(2, unsent.size());
        assertEquals(Integer.valueOf(2), unsent.get(0).getResponse());
        assertEquals("REF2", unsent.get(0).getBookingRef());
        assertEquals("REF1", unsent.get(1).getBookingRef());
        FeatureFeedbackAnalytics.storage(app).clear();
        assertTrue(FeatureFeedbackAnalytics.storage(app).getUnsentFeatureFeedback().isEmpty());
    }
}
