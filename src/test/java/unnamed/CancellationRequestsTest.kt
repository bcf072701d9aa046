/*
 * Drives booking cancellation through RequestController against the test backend. booked writes a
 * booking into the backend's store, and controller builds a controller for a GB market in euros.
 * Each request reports to an Answer that the test then waits on. The first test reads the reason
 * list and, 24 hours before pick-up, the one-day fee and the cancel question built from it. The
 * second checks that 72 hours out nothing is charged and that a different email is refused.
 */
package unnamed

import android.graphics.Typeface
import android.text.style.StyleSpan
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.handset.model.response.AppCancellationOptionsRS
import com.syralor.handset.model.response.BaseResponse
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.CancelFees
import com.syralor.handset.model.response.Country
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.JSONRequestObserver
import com.syralor.handset.model.response.Trip
import com.syralor.network.controller.RequestController
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/**
 * Cancelling a booking as the reason screen asks for it: the cancellation options
 * (CancellationOptionsRequest, code 95), then the fees (code 14) whose first amount the cancel
 * question shows (TripCancellationFormatter); free cancellation up to 48 hours before pick-up.
 */
@RunWith(RobolectricTestRunner::class)
class CancellationRequestsTest {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Collects whichever callback the controller makes. A value of -1 in both type and status
     * means nothing has arrived yet, which is the condition await polls on.
     */
    private class Answer : JSONRequestObserver {
        var type = -1
        var status = -1
        var element: Any? = null

        // A parsed response sets type and element but leaves status at -1.
        override fun onRequestDone(requestType: Int, parseResult: BaseResponse?) {
            type = requestType
            element = parseResult
        }

        // An error only sets status, so element stays null on this path.
        override fun onError(errorMessage: String?, errorCode: Int, status: String?) {
            this.status = errorCode
        }

        // This is the only callback that sets all three fields, so an answer holding both a status
        // and an element came through here.
        override fun requestDone(requestType: Int, statusCode: Int, element: Any?) {
            type = requestType
            status = statusCode
            this.element = element
        }

        // Polls up to 500 times, each time running the main looper's posted work and then sleeping
        // 10 ms, so it gives up after roughly 5 seconds. It then returns the answer unchanged, and
        // the caller's assertions fail on the -1 values.
        fun await(): Answer {
            for (i in 0 until 500) {
                if (type != -1 || status != -1) break
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
            return this
        }
    }

    private fun controller(): RequestController {
        TestBackend.start()
        // Firebase throws on a second default app, so it is initialised only when none has been
        // registered yet in this process.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        ClosureHolder.closure = object : Closure { override fun exec() = "handset-test" }
        val params = RequestParams()
        // Every request from this controller carries the GB market, euros and English.
        params.setmCOR(Country("gb", "United Kingdom"))
        params.setmPrefCurr(Currency("Euro", "EUR"))
        params.setmPrefLang("en")
        return RequestController(app, params)
    }

    /** A three-day booking of EUR 300.00 picked up in the given number of hours, as the backend stand-in's BookingHandlers keeps it. */
    private fun booked(pickUpInHours: Long): String {
        // The nanosecond suffix gives each call its own booking reference, so bookings from
        // different tests do not collide in the store.
        val reference = "C" + System.nanoTime()
        // Dropping the nanoseconds keeps the stored date-time free of a fraction of a second.
        val pickUp = LocalDateTime.now().plusHours(pickUpInHours).withNano(0)
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", "ann@example.org")
        booking.add("pickUpLoc", JsonObject().apply { addProperty("dateTime", pickUp.toString()) })
        // Three days at a total of 300.00 gives 100.00 a day, which is the one-day charge the
        // first test expects.
        booking.add("dropOffLoc", JsonObject().apply { addProperty("dateTime", pickUp.plusDays(3).toString()) })
        booking.add("price", JsonObject().apply { addProperty("total", "300.00"); addProperty("currency", "EUR") })
        TestBackend.start().store.put("bookings", reference, booking)
        return reference
    }

    /**
     * Sends the fee request for the reference and email, then blocks until its answer arrives or
     * await gives up.
     */
    private fun fees(controller: RequestController, reference: String, email: String): Answer =
        Answer().also { controller.doCancelChargesRequest(it, reference, email) }.await()

    @Test
    fun theReasonListAndTheFeeShownInTheCancelQuestion() {
        val controller = controller()
        // A pick-up 24 hours away falls inside the 48-hour window, so a fee is due.
        val reference = booked(24)
        val store = BookingStore()
        store.setBookingRef(reference)
        store.setEmail("ann@example.org")
        val options = Answer()
        // The same Answer is passed in both observer positions, so await sees the result whichever
        // one the controller reports to.
        controller.doRequest(options, BaseRequest(CancellationOptionsRequest(store), ApiHeaderProvider.get(app),
            RequestController.getTrackingCode(app), RequestController.getCRMLoginSecure(app), 95), options)
        val list = (options.await().element as AppCancellationOptionsRS).cancellationOptions
        assertEquals("My travel plans have changed", list[0].message)
        assertEquals(2, list.last().subOptions!!.size)

        // Within 48 hours of pick-up one rental day is charged.
        val late = fees(controller, reference, "ann@example.org")
        assertEquals(14, late.type)
        // Only the first fee is used; trim removes surrounding whitespace so the amount matches
        // the text in the question.
        val fee = (late.element as CancelFees).cancellationFees[0].amount.trim()
        assertEquals("€100.00", fee)
        val question = TripCancellationFormatter(app).format(Trip(), fee)
        assertEquals("Cancelling this booking costs €100.00. Tap here to cancel it now.", question.toString())
        // single fails unless there is exactly one bold span, and the next line requires that span
        // to cover exactly the fee.
        val bold = question.getSpans(0, question.length, StyleSpan::class.java).single { it.style == Typeface.BOLD }
        assertEquals(fee, question.substring(question.getSpanStart(bold), question.getSpanEnd(bold)))
    }

    @Test
    fun feesAreFreeEarlyAndRefusedForAnotherEmail() {
        val controller = controller()
        // A pick-up 72 hours away is past the 48-hour window, so no fee is listed, yet the total
        // still carries the booking's currency.
        val reference = booked(72)
        val early = fees(controller, reference, "ann@example.org").element as CancelFees
        assertEquals(0, early.cancellationFees.size)
        assertEquals("EUR", early.getmTotal().currency)

        val other = fees(controller, reference, "bob@example.org")
        // Refused with the stand-in's code 2: the reason screen then closes with result 9002.
        assertEquals(2, other.status)
        // A status and an Error element arrive together only through requestDone, because onError
        // leaves element null.
        assertTrue(other.element is com.syralor.handset.model.response.Error)
    }
}
