package com.syralor.handset.cancellation

import android.app.Activity
import android.content.Intent
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.cancellation.confirmCancel.ConfirmCancellationActivity
import com.syralor.handset.model.response.CancelOption
import com.syralor.handset.trips.BookingDetailsActivity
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
import unnamed.ExperimentsRepository
import unnamed.TripsPagerFragmentTest

/**
 * Cancelling a booking from trip details, opened from the bookings tab: the reasons the
 * stand-in offers, a reason with sub-reasons, a required comment on the tell-us-more screen, the
 * confirm step, and trip details then showing the booking cancelled; a plans-changed reason on a
 * prepaid booking first offers to amend; close to pick-up the booking can no longer be amended and
 * cancelling it costs a day, in its own currency.
 */
@RunWith(RobolectricTestRunner::class)
class ReasonForCancellationActivityTest {

    private val app = RuntimeEnvironment.getApplication()
    private val server = TestBackend.start()

    /** Trip details of a kept booking (picked up in the given hours, else in 2031), without the retention offer. */
    private fun tripDetails(pickUpInHours: Long? = null): BookingDetailsActivity {
        TripsPagerFragmentTest.startApp(app)
        ExperimentsRepository.getInstance(app).saveAll(listOf())
        val reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed")
        if (pickUpInHours != null) {
            val at = LocalDateTime.now().plusHours(pickUpInHours)
            for ((side, time) in listOf("PickUp" to at, "DropOff" to at.plusDays(3))) {
                val date = server.store.get("bookings", reference).getAsJsonObject(side).getAsJsonObject("Date")
                date.addProperty("year", time.year)
                date.addProperty("month", time.monthValue)
                date.addProperty("day", time.dayOfMonth)
                date.addProperty("hour", time.hour)
            }
        }
        val details = TripsPagerFragmentTest.firstTripDetails(app)
        TestBackend.waitFor { details.bookingFragment.trip }
        ShadowLooper.idleMainLooper()
        return details
    }

    /** The reason screen that trip details' shown cancel button opens. */
    private fun reasons(details: BookingDetailsActivity): ReasonForCancellationActivity {
        val cancel = details.findViewById<View>(R.id.cancel_booking)
        assertEquals(View.VISIBLE, cancel.visibility)
        cancel.performClick()
        val started = TestBackend.waitFor { shadowOf(details).nextStartedActivity }
        val screen = Robolectric.buildActivity(ReasonForCancellationActivity::class.java, started).setup().get()
        TestBackend.waitFor { if (screen.cancellationFee != null) screen.findViewById<ListView>(R.id.lvCancelOptions) else null }
        return screen
    }

    private fun pick(screen: ReasonForCancellationActivity, message: String) {
        val list = screen.findViewById<ListView>(R.id.lvCancelOptions)
        val position = (0 until list.adapter.count).first { (list.adapter.getItem(it) as CancelOption).message == message }
        list.performItemClick(list.adapter.getView(position, null, list), position, position.toLong())
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun aSubReasonWithARequiredCommentCancelsAndTripDetailsShowIt() {
        val details = tripDetails()
        val screen = reasons(details)
        assertEquals("GBP 0.00", screen.cancellationFee)
        pick(screen, "Something else")
        pick(screen, "Another reason")

        val tellUsMore = shadowOf(screen).nextStartedActivityForResult
        assertEquals(9001, tellUsMore.requestCode)
        val comment = Robolectric.buildActivity(TellUsMoreActivity::class.java, tellUsMore.intent).setup().get()
        // The comment is required: continue without one asks for it and opens nothing.
        while (shadowOf(comment).nextStartedActivity != null) continue
        comment.findViewById<View>(R.id.tell_us_more_continue).performClick()
        assertNotNull(comment.findViewById<EditText>(R.id.etTellUsMore).error)
        assertNull(shadowOf(comment).nextStartedActivity)
        comment.findViewById<EditText>(R.id.etTellUsMore).setText("  Too far away ")
        comment.findViewById<View>(R.id.tell_us_more_continue).performClick()
        val confirmStep = shadowOf(comment).nextStartedActivityForResult
        assertEquals("Too far away", confirmStep.intent.getStringExtra("extra.comment"))
        val confirm = Robolectric.buildActivity(ConfirmCancellationActivity::class.java, confirmStep.intent).setup().get()
        // The question colours the words that say what a tap on it does, and a tap cancels.
        val question = confirm.findViewById<TextView>(R.id.tvCancelQuestion).text as Spanned
        val terms = question.getSpans(0, question.length, ForegroundColorSpan::class.java).single()
        assertEquals("Tap here to cancel it", question.substring(question.getSpanStart(terms), question.getSpanEnd(terms)).trim())
        confirm.findViewById<View>(R.id.tvCancelQuestion).performClick()
        val done = TestBackend.waitFor { confirm.findViewById<View>(R.id.btnCancelConfirmationDone) }
        assertEquals("CC012", server.store.get("cancellations", details.bookingFragment.trip.booking.reference).get("reason").asString)

        // Done closes the steps, each handing the success down to trip details.
        done.performClick()
        shadowOf(comment).receiveResult(confirmStep.intent, shadowOf(confirm).resultCode, null)
        shadowOf(screen).receiveResult(tellUsMore.intent, shadowOf(comment).resultCode, null)
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        details.bookingFragment.onActivityResult(101, shadowOf(screen).resultCode, null)
        val cancelled = app.getString(R.string.androidp_preload_voucher_cancel_status)
        val status = details.findViewById<TextView>(R.id.trip_status_title)
        TestBackend.waitFor { if (cancelled.contentEquals(status.text)) status else null }
        assertEquals(true, status.isShown)
        assertEquals("Booking cancelled. This booking has been cancelled.", details.findViewById<TextView>(R.id.trip_status_description).text.toString())
        assertEquals(View.GONE, details.findViewById<View>(R.id.cancel_booking).visibility)
        assertEquals(View.GONE, details.findViewById<View>(R.id.amend_booking).visibility)
    }

    @Test
    fun plansChangedOnAPrepaidBookingOffersToAmendFirst() {
        val screen = reasons(tripDetails())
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

    @Test
    fun closeToPickUpItIsNoLongerAmendableAndCancellingCostsADay() {
        val details = tripDetails(12)
        assertEquals(View.GONE, details.findViewById<View>(R.id.amend_booking).visibility)
        assertEquals("£21.00", reasons(details).cancellationFee)
    }
}
