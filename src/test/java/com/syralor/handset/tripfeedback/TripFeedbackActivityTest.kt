/*
 * Two Robolectric tests of the trip rating flow against the in-process test backend. The first
 * moves a kept booking's pick-up two days into the past and opens its details through the
 * trips-pager helpers. It follows the feedback entry to the rating screen and checks that the
 * fifth face is stored in the session and starts the thanks screen with face 5. The second rates a
 * known and an unknown booking reference with the fourth face, and runs the queued feedback
 * service's work on a worker thread by reflection. It checks that the backend received the known
 * one and that only it is recorded as sent.
 */
package com.syralor.handset.tripfeedback

import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import androidx.core.app.JobIntentService
import com.google.gson.JsonParser
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AppComponent
import unnamed.TripsPagerFragmentTest

@RunWith(RobolectricTestRunner::class)
class TripFeedbackActivityTest {

    /**
     * From trip details of a trip under way (bookings tab), a top rating is stored for the
     * trip, sent to the service and thanked with its face.
     */
    @Test
    fun topRatingIsStoredAndThanked() {
        val app = RuntimeEnvironment.getApplication()
        val backend = TestBackend.start()
        TripsPagerFragmentTest.startApp(app)
        val reference = TripsPagerFragmentTest.keptBooking(app, backend, "confirmed")
        // The pick-up date is rewritten as year, month, day, hour and minute fields in the
        // booking's PickUp object, two days back at 09:00. This makes the trip count as under way,
        // which the visibility assertion below depends on.
        val pickUp = java.time.LocalDate.now().minusDays(2)
        backend.store.get("bookings", reference).getAsJsonObject("PickUp").add("Date", JsonParser.parseString(
            "{\"year\":${pickUp.year},\"month\":${pickUp.monthValue},\"day\":${pickUp.dayOfMonth},\"hour\":9,\"minute\":0}"))
        val details = TripsPagerFragmentTest.firstTripDetails(app)
        // Runs work posted while the details screen loaded, so the feedback view's visibility is
        // settled before it is checked.
        ShadowLooper.idleMainLooper()
        val feedback = details.findViewById<android.view.View>(R.id.fragment_booking_feedback_container)
        assertTrue(feedback.isShown)
        feedback.performClick()
        // Robolectric records started activities without launching them, so the rating screen is
        // built from the recorded for-result intent.
        val intent = shadowOf(details).nextStartedActivityForResult.intent
        val activity = Robolectric.buildActivity(TripFeedbackActivity::class.java, intent).setup().get()

        activity.findViewById<android.view.View>(R.id.face_five_button).performClick()

        // The session manager's stored feedback list is read back, and its last entry is taken as
        // the rating just made.
        val stored = AppComponent.get(app).sessionManager.getTripFeedbacks()
        assertEquals(reference, stored.last().getBookingRef())
        assertEquals(5, stored.last().getFaceAnswer())
        val thanks = shadowOf(activity).nextStartedActivity
        assertEquals(TripFeedbackThanksActivity::class.java.name, thanks.component!!.className)
        assertEquals(5, thanks.getIntExtra("extra.face_number", 0))
    }

    /**
     * The feedback job the screen queues sends the rating (AppFeedbackRQ); an accepted one
     * is kept as sent, one the service refuses (a booking it doesn't know) is not.
     */
    @Test
    fun theQueuedRatingIsSentAndOnlyAnAcceptedOneKeptAsSent() {
        val app = RuntimeEnvironment.getApplication()
        val backend = TestBackend.start()
        TestBackend.helloAnswered(app)
        // JobIntentService keeps each service's enqueuer, with the app that made it, in a static map.
        (JobIntentService::class.java.getDeclaredField("sClassWorkEnqueuer").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        // A fresh id is stored as a booking so the service knows it; "R-UNKNOWN" is never stored,
        // giving the refused case.
        val reference = backend.store.nextId()
        backend.store.put("bookings", reference, JsonParser.parseString("{\"id\":\"$reference\"}").asJsonObject)

        for (ref in listOf(reference, "R-UNKNOWN")) {
            val intent = Intent(app, TripFeedbackActivity::class.java).putExtra("bookingRef", ref)
            Robolectric.buildActivity(TripFeedbackActivity::class.java, intent).setup().get()
                .findViewById<android.view.View>(R.id.face_four_button).performClick()
            // single() fails unless exactly one pending job has id 69640, so this checks that the
            // tap queued a job whose service is the feedback service.
            assertEquals(TripFeedbackIntentService::class.java.name,
                app.getSystemService(JobScheduler::class.java).allPendingJobs.single { it.id == 69640 }.service.className)
            // The job's work, as JobIntentService hands it over, off the main thread.
            val work = TripFeedbackIntentService.FeedbackIntentFactory.createIntent(app,
                AppComponent.get(app).sessionManager.getTripFeedbacks().last())
            // Robolectric does not run queued jobs, so the service is created directly. Its
            // onHandleWork is looked up by reflection and invoked with the same work intent the
            // queue would deliver.
            val service = Robolectric.buildService(TripFeedbackIntentService::class.java).create().get()
            val handleWork = TripFeedbackIntentService::class.java.getDeclaredMethod("onHandleWork", Intent::class.java)
            // The work runs on its own thread while the main looper is idled between 10 ms joins.
            // Anything the service posts to the main thread can then run, and the worker can
            // finish instead of waiting on it.
            val worker = Thread { handleWork.invoke(service, work) }.apply { start() }
            while (worker.isAlive) {
                shadowOf(Looper.getMainLooper()).idle()
                worker.join(10)
            }
            // One last idle runs anything posted just before the worker ended.
            shadowOf(Looper.getMainLooper()).idle()
        }

        // Each stored feedback document is turned into a string, so the check needs only the
        // reference to appear somewhere in it.
        val sent = backend.store.all("feedback").map { it.toString() }
        assertTrue(sent.any { it.contains(reference) })
        val session = AppComponent.get(app).sessionManager
        assertTrue(session.wasTripFeedbackSent(reference))
        assertFalse(session.wasTripFeedbackSent("R-UNKNOWN"))
    }
}
