package com.syralor.handset.featureFeedback.views

import android.widget.EditText
import com.syralor.handset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.FeatureFeedbackAnalytics
import unnamed.FeatureFeedbackCallback
import unnamed.FeatureFeedbackListener

@RunWith(RobolectricTestRunner::class)
class FeatureFeedbackViewTest {

    /** J69: a low rating with a comment is kept for the trip's booking, and closing dismisses the screen's dialog. */
    @Test
    fun lowRatingWithCommentIsKeptForTheBookingThenCloses() {
        val context = RuntimeEnvironment.getApplication()
        var dismissed = false
        val screen = object : FeatureFeedbackListener {
            override fun dismissFeedback() { dismissed = true }
        }
        val view = FeatureFeedbackView(context, FeatureFeedbackCallback(context, screen, "R-2002"))

        view.findViewById<android.view.View>(R.id.feature_feedback_thumb_unhappy).performClick()
        view.findViewById<android.view.View>(R.id.feature_feedback_thanks_for_rating_add_comments).performClick()
        view.findViewById<EditText>(R.id.feature_feedback_comment).setText("The map was slow")
        view.findViewById<android.view.View>(R.id.feature_feedback_submit_button).performClick()

        val kept = FeatureFeedbackAnalytics.storage(context).getUnsentFeatureFeedback().last()
        assertEquals(2, kept.response)
        assertEquals("The map was slow", kept.comment)
        assertEquals("R-2002", kept.bookingRef)
        assertEquals("trip_details", kept.name)

        view.dismiss()
        assertTrue(dismissed)
    }
}
