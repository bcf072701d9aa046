package com.syralor.handset.cancellation.cancellationRetention

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.cancellation.ReasonForCancellationActivity
import com.syralor.handset.model.response.ABExperiment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.ExperimentsRepository
import unnamed.TripsPagerFragmentTest

/**
 * The retention offer: with its experiment on, trip details' cancel button asks the stand-in
 * for the offer and shows it (the booking, the fee of cancelling now, the opening times to call);
 * its Amend booking leaves for the trip's amend page; leaving it goes on to the cancel reasons.
 */
@RunWith(RobolectricTestRunner::class)
class CancellationRetentionActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun theOfferShowsAndLeavingItGoesOnToCancel() {
        val server = TestBackend.start()
        TripsPagerFragmentTest.startApp(app)
        ExperimentsRepository.getInstance(app).saveAll(listOf(ABExperiment(122, "cancellationRetention",
            ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0L, false)))
        val reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed")
        val details = TripsPagerFragmentTest.firstTripDetails(app)
        TestBackend.waitFor { details.bookingFragment.trip }
        ShadowLooper.idleMainLooper()
        details.findViewById<View>(R.id.cancel_booking).performClick()

        val offer: Intent = TestBackend.waitFor { shadowOf(details).nextStartedActivity }
        val screen = Robolectric.buildActivity(CancellationRetentionActivity::class.java, offer).setup().get()
        val times = server.data.get("trips_cancellation").asJsonObject.getAsJsonObject("retention").get("openingTimes").asString
        assertEquals(reference, screen.findViewById<TextView>(R.id.referenceNumber).text.toString())
        assertEquals("£0.00", screen.findViewById<TextView>(R.id.cancellationFee).text.toString())
        assertEquals(times, screen.findViewById<TextView>(R.id.officeOpeningTimes).text.toString())

        // Amend booking opens the trip's amend page, which leaves the app: no screen of it takes the link.
        screen.findViewById<View>(R.id.keepVoucherButton).performClick()
        val amend = shadowOf(screen).nextStartedActivity
        assertTrue(amend.dataString!!.contains("AmendMyBooking.do"))
        assertTrue(app.packageManager.queryIntentActivities(Intent(amend).setPackage(app.packageName), 0).isEmpty())

        screen.findViewById<View>(R.id.cancelArrangementButton).performClick()
        assertTrue(screen.isFinishing)
        details.bookingFragment.onActivityResult(103, Activity.RESULT_CANCELED, null)
        val reasons = shadowOf(details).nextStartedActivity
        assertEquals(ReasonForCancellationActivity::class.java.name, reasons.component!!.className)
    }
}
