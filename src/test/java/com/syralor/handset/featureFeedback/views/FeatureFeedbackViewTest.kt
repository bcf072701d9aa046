/*
 * Drives the feedback view from an unhappy thumb, through a typed comment, to submit. Its
 * FeatureFeedbackCallback is bound to booking R-2002, and the listener only flags dismissal. The
 * backend's feedback store is then searched for the entry with that booking, and dismiss() is
 * checked to reach the listener.
 */
package com.syralor.handset.featureFeedback.views

import android.widget.EditText
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.model.utils.JSONFields
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import unnamed.FeatureFeedbackCallback
import unnamed.FeatureFeedbackListener

@RunWith(RobolectricTestRunner::class)
class FeatureFeedbackViewTest {

    /** A low rating with a comment is sent for the trip's booking, and closing dismisses the screen's dialog. */
    @Test
    fun lowRatingWithCommentIsSentForTheBookingThenCloses() {
        val context = RuntimeEnvironment.getApplication()
        val server = TestBackend.start()
        var dismissed = false
        val screen = object : FeatureFeedbackListener {
            override fun dismissFeedback() { dismissed = true }
        }
        val view = FeatureFeedbackView(context, FeatureFeedbackCallback(context, screen, "R-2002"))

        view.findViewById<android.view.View>(R.id.feature_feedback_thumb_unhappy).performClick()
        view.findViewById<android.view.View>(R.id.feature_feedback_thanks_for_rating_add_comments).performClick()
        view.findViewById<EditText>(R.id.feature_feedback_comment).setText("The map was slow")
        view.findViewById<android.view.View>(R.id.feature_feedback_submit_button).performClick()

        // Each stored request's feedback array may be absent, and only its first entry is
        // examined. waitFor keeps polling while no entry for R-2002 exists.
        val sent = TestBackend.waitFor {
            server.store.all("feedback").mapNotNull { it.getAsJsonArray(JSONFields.TAG_ATTR_RQ_APP_FEATURE_FEEDBACK)?.get(0)?.asJsonObject }
                .firstOrNull { it.get("bookingRef").asString == "R-2002" }
        }!!
        // The unhappy thumb is recorded as response 2, under the feature name trip_details.
        assertEquals(2, sent.get("response").asInt)
        assertEquals("The map was slow", sent.get("comment").asString)
        assertEquals("trip_details", sent.get("name").asString)

        view.dismiss()
        assertTrue(dismissed)
    }
}
