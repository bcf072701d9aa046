package com.syralor.handset.tripfeedback

import android.content.Intent
import com.syralor.handset.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.AppComponent

@RunWith(RobolectricTestRunner::class)
class TripFeedbackActivityTest {

    /** J68: a top rating is stored for the trip, sent to the service and thanked with its face. */
    @Test
    fun topRatingIsStoredAndThanked() {
        val app = RuntimeEnvironment.getApplication()
        val intent = Intent(app, TripFeedbackActivity::class.java)
            .putExtra("bookingRef", "R-1001")
            .putExtra("driver_name", "Ada")
        val activity = Robolectric.buildActivity(TripFeedbackActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.face_five_button).performClick()

        val stored = AppComponent.get(app).sessionManager.getTripFeedbacks()
        assertEquals("R-1001", stored.last().getBookingRef())
        assertEquals(5, stored.last().getFaceAnswer())
        val thanks = shadowOf(activity).nextStartedActivity
        assertEquals(TripFeedbackThanksActivity::class.java.name, thanks.component!!.className)
        assertEquals(5, thanks.getIntExtra("extra.face_number", 0))
    }
}
