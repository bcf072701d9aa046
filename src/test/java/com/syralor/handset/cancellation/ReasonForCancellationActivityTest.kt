package com.syralor.handset.cancellation

import android.content.Intent
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.cancellation.confirmCancel.ConfirmCancellationActivity
import com.syralor.handset.model.response.CancelOption
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AlertDialogFragment
import unnamed.Closure
import unnamed.ClosureHolder

/**
 * Cancelling a booking (J80) from its first step: the reasons the stand-in offers, a reason with
 * sub-reasons, a required comment on the tell-us-more screen, then the confirm step with the
 * reason, comment and fee; a plans-changed reason on a prepaid booking first offers to amend.
 */
@RunWith(RobolectricTestRunner::class)
class ReasonForCancellationActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun reasons(): ReasonForCancellationActivity {
        TestBackend.start()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        ClosureHolder.closure = object : Closure { override fun exec() = "handset-test" }
        val reference = "R" + System.nanoTime()
        val pickUp = LocalDateTime.now().plusDays(5).withNano(0)
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", "ann@example.org")
        booking.add("pickUpLoc", JsonObject().apply { addProperty("dateTime", pickUp.toString()) })
        booking.add("dropOffLoc", JsonObject().apply { addProperty("dateTime", pickUp.plusDays(3).toString()) })
        booking.add("price", JsonObject().apply { addProperty("total", "300.00"); addProperty("currency", "EUR") })
        TestBackend.start().store.put("bookings", reference, booking)
        val trip = """{"booking":{"reference":"$reference","contact":{"email":"ann@example.org"},
            "driverInfo":{"email":"ann@example.org"}},"vehicleInfo":{"supplier":{"payableLocally":false}}}"""
        val intent = Intent(app, ReasonForCancellationActivity::class.java).putExtra("extra.trip", trip)
        val screen = Robolectric.buildActivity(ReasonForCancellationActivity::class.java, intent).setup().get()
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            if (screen.cancellationFee != null && screen.findViewById<ListView>(R.id.lvCancelOptions) != null) break
            Thread.sleep(10)
        }
        return screen
    }

    private fun pick(screen: ReasonForCancellationActivity, message: String) {
        val list = screen.findViewById<ListView>(R.id.lvCancelOptions)
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CancelOption).message == message }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSubReasonWithARequiredCommentReachesTheConfirmStep() {
        val screen = reasons()
        assertEquals("EUR 0.00", screen.cancellationFee)
        pick(screen, "Something else")
        pick(screen, "Another reason")

        val tellUsMore = shadowOf(screen).nextStartedActivityForResult
        assertEquals(TellUsMoreActivity::class.java.name, tellUsMore.intent.component!!.className)
        assertEquals(9001, tellUsMore.requestCode)
        val comment = Robolectric.buildActivity(TellUsMoreActivity::class.java, tellUsMore.intent).setup().get()
        assertEquals("EUR 0.00", comment.findViewById<TextView>(R.id.tvTellUsMoreCancellationChargeAmount).text.toString())

        // The comment is required: continue without one asks for it and opens nothing.
        while (shadowOf(comment).nextStartedActivity != null) continue
        comment.findViewById<android.view.View>(R.id.tell_us_more_continue).performClick()
        assertNotNull(comment.findViewById<EditText>(R.id.etTellUsMore).error)
        assertNull(shadowOf(comment).nextStartedActivity)

        comment.findViewById<EditText>(R.id.etTellUsMore).setText("  Too far away ")
        comment.findViewById<android.view.View>(R.id.tell_us_more_continue).performClick()
        val confirm = shadowOf(comment).nextStartedActivityForResult
        assertEquals(ConfirmCancellationActivity::class.java.name, confirm.intent.component!!.className)
        assertEquals("Too far away", confirm.intent.getStringExtra("extra.comment"))
        assertEquals("CC012", confirm.intent.getParcelableExtra<CancelOption>("extra.reason")!!.id)
        assertEquals("EUR 0.00", confirm.intent.getStringExtra("extra.cancellationFee"))
    }

    @Test
    fun plansChangedOnAPrepaidBookingOffersToAmendFirst() {
        val screen = reasons()
        pick(screen, "My travel plans have changed")
        ShadowLooper.idleMainLooper()
        val prompt = screen.supportFragmentManager.fragments.filterIsInstance<AlertDialogFragment>().single()
        assertNull(shadowOf(screen).nextStartedActivity)

        // Continuing to cancel goes straight to the confirm step with the reason's own message.
        prompt.listener.onNegativeClicked()
        val confirm = shadowOf(screen).nextStartedActivityForResult
        assertEquals(ConfirmCancellationActivity::class.java.name, confirm.intent.component!!.className)
        assertEquals("My travel plans have changed", confirm.intent.getStringExtra("extra.comment"))
    }
}
