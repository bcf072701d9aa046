/*
 * Drives the final confirm-cancel screen against the in-process test backend. booked() stores a
 * booking under a fresh reference. confirmScreen() opens the activity with that reference and the
 * extras it reads. await() pumps the main looper while the cancel request runs. The one test marks
 * the booking as already cancelled so the backend refuses the cancel, then checks three things:
 * the button row hides on the click, it comes back once the answer arrives, and no confirmation
 * view or stored cancellation appears.
 */
package com.syralor.handset.cancellation.confirmCancel

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.model.response.CancelOption
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.Closure
import unnamed.ClosureHolder

/**
 * The last step of cancelling a booking (the whole way from trip details is
 * ReasonForCancellationActivityTest's): a cancel the stand-in refuses brings the buttons back.
 */
@RunWith(RobolectricTestRunner::class)
class ConfirmCancellationActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Seeds a booking the backend can look up and returns its reference. The reference is built
     * from System.nanoTime, so bookings from repeated runs in one store do not collide. Pick-up is
     * five days ahead with nanoseconds cleared, and drop-off is three days after pick-up.
     */
    private fun booked(): String {
        TestBackend.start()
        // Initializing the default FirebaseApp a second time throws, so it is only created when no
        // app exists yet in this process.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        ClosureHolder.closure = object : Closure { override fun exec() = "handset-test" }
        val reference = "X" + System.nanoTime()
        val pickUp = LocalDateTime.now().plusDays(5).withNano(0)
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", "ann@example.org")
        booking.add("pickUpLoc", JsonObject().apply { addProperty("dateTime", pickUp.toString()) })
        booking.add("dropOffLoc", JsonObject().apply { addProperty("dateTime", pickUp.plusDays(3).toString()) })
        booking.add("price", JsonObject().apply { addProperty("total", "300.00"); addProperty("currency", "EUR") })
        TestBackend.start().store.put("bookings", reference, booking)
        return reference
    }

    private fun confirmScreen(reference: String): ConfirmCancellationActivity {
        val trip = """{"booking":{"reference":"$reference","contact":{"email":"ann@example.org"}}}"""
        val intent = Intent(app, ConfirmCancellationActivity::class.java)
            .putExtra("extra.trip", trip)
            .putExtra("extra.reason", CancelOption("CC001", "My travel plans have changed", true, false, null))
            .putExtra("extra.comment", "Flight moved")
            .putExtra("extra.cancellationFee", "EUR 0.00")
        return Robolectric.buildActivity(ConfirmCancellationActivity::class.java, intent).setup().get()
    }

    /**
     * Pumps the main looper up to 500 times, 10 ms apart (about five seconds), stopping as soon as
     * done() holds. A timeout returns quietly and leaves the failure to the assertions that
     * follow.
     */
    private fun await(done: () -> Boolean) {
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(10)
        }
    }

    @Test
    fun aRefusedCancelBringsTheButtonsBack() {
        val reference = booked()
        // Marking the stored booking as already cancelled is what makes the backend refuse the
        // cancel.
        TestBackend.start().store.get("bookings", reference).addProperty("isCancelled", true)
        val screen = confirmScreen(reference)

        screen.findViewById<View>(R.id.btnCancelBooking).performClick()
        // The row hides synchronously on the click, before any answer has arrived.
        assertEquals(View.GONE, screen.findViewById<View>(R.id.llButtonContainer).visibility)
        await { screen.findViewById<View>(R.id.llButtonContainer).visibility == View.VISIBLE }

        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.llButtonContainer).visibility)
        assertEquals(View.GONE, screen.findViewById<View>(R.id.cancelProgress).visibility)
        assertNull(screen.findViewById<View>(R.id.tvCancelConfirmation))
        assertNull(TestBackend.start().store.get("cancellations", reference))
    }
}
