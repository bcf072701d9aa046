/*
 * Drives one amend journey end to end under Robolectric against the in-process test backend. It
 * seeds a booking, opens the retention screen with a trip JSON and follows its keep button to the
 * amend hub. There it changes the basket's flight number and follows next into the variant B
 * summary, then opens the price breakdown and confirms. Each step is checked by the class of the
 * started intent and the text shown. Firebase, the hello store, the closure and the experiment
 * repository are set up before the activity they serve is built.
 */
package com.syralor.handset.amend.summary.ui.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import androidx.viewpager.widget.ViewPager
import com.syralor.handset.R
import com.syralor.handset.amend.summaryBreakdown.ui.view.AmendSummaryBreakdownActivity
import com.syralor.handset.cancellation.cancellationRetention.CancellationRetentionActivity
import com.syralor.handset.amend.amendment.AmendmentActivityVarA
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.handset.model.response.Hello
import com.syralor.handset.utils.app.GenericConfirmationActivity
import java.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import unnamed.AppComponentHolder
import unnamed.Closure
import unnamed.ClosureHolder
import unnamed.ExperimentsRepository

/**
 * The amend summary, variant B: the amend hub opens it with the trip and the stand-in's
 * answer to the changed basket (a new flight number); it shows what is payable today, its price
 * panels open the breakdown of the new price, and confirm sends the confirm request and opens the
 * confirmation with the booking's reference.
 */
@RunWith(RobolectricTestRunner::class)
class AmendSummaryActivityVarBTest {

    /**
     * The Robolectric application, used as the context for intents, Firebase and the app's stores.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Builds a trip location with its date split into separate string fields, taken straight from
     * the Int values without padding: an hour of 10 and a minute of 0 give
     * "hour":"10","minute":"0".
     */
    private fun place(at: LocalDateTime) = """{"id":"11001","name":"Heathrow","date":{"year":"${at.year}",
        "month":"${at.monthValue}","day":"${at.dayOfMonth}","hour":"${at.hour}","minute":"${at.minute}"}}"""

    /**
     * Polls up to 500 times, about five seconds of sleeps in all, because screens start their
     * successors only after queued main-looper work. Each pass runs that work and then takes the
     * next intent the screen started. Callers use !! on the result, so a screen that never starts
     * anything fails there.
     */
    private fun started(screen: android.app.Activity): Intent? {
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            shadowOf(screen).nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    @Test
    fun aFlightChangeFromTheHubIsSummedUpAndConfirmed() {
        val backend = TestBackend.start()
        // The guard is needed because initializing the default FirebaseApp a second time in the
        // same process throws IllegalStateException.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        ClosureHolder.closure = object : Closure { override fun exec() = "handset-test" }
        val hello = Gson().fromJson("{\"COR\":\"gb\",\"Country\":\"United Kingdom\",\"Language\":\"en\",\"parameters\":{}}", Hello::class.java)
        AppComponentHolder.get(app).helloModule().helloStore.save(hello, true)
        // The nanoTime suffix gives each run its own booking key. The final assertion looks for it
        // in the confirmation's subtitle.
        val reference = "R" + System.nanoTime()
        // Seconds and nanos are cleared because place() carries only the minute. This keeps the
        // booking's ISO date-times and the trip's split date on the same instant.
        val pickUp = LocalDateTime.now().plusDays(5).withNano(0).withSecond(0)
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", "ann@example.org")
        booking.add("pickUpLoc", JsonObject().apply { addProperty("dateTime", pickUp.toString()) })
        booking.add("dropOffLoc", JsonObject().apply { addProperty("dateTime", pickUp.plusDays(3).toString()) })
        booking.add("price", JsonObject().apply { addProperty("total", "300.00"); addProperty("currency", "EUR") })
        booking.add("vehicleInfo", Gson().fromJson("""{"vehicle":{"id":"pkg-7","name":"Fiat 500"},
            "supplier":{"name":"Acme"},"price":{"rateReference":"r-1"}}""", JsonObject::class.java))
        // The booking is stored under the same reference the trip JSON names, so requests made for
        // the trip resolve to it.
        backend.store.put("bookings", reference, booking)
        val trip = """{"booking":{"reference":"$reference","contact":{"email":"ann@example.org"},
            "driverInfo":{"email":"ann@example.org","driverName":{"title":"Ms","firstName":"Ann","lastName":"Lee"},
            "driverAge":30,"address":{}},"airline":{},"pickUpLoc":${place(pickUp)},"dropOffLoc":${place(pickUp.plusDays(3))}},
            "vehicleInfo":{"supplier":{"payableLocally":false}},
            "additionalAppInfo":{"bookingStatus":{"amendable":true},"formattedPrices":{"formattedCancelFee":"EUR 0.00"}}}"""
        // The stand-in's amend answer, as the retention offer hands it to the amend hub.
        val offer = backend.data.get("trips_cancellation").asJsonObject.getAsJsonObject("retention")
        // The opening times and phone number come from the backend's own retention data, so the
        // extras match what it serves.
        val retention = Robolectric.buildActivity(CancellationRetentionActivity::class.java,
            Intent(app, CancellationRetentionActivity::class.java).putExtra("extra.trip", trip)
                .putExtra("extra.openingTimes", offer.get("openingTimes").asString)
                .putExtra("extra.phoneNumber", offer.get("phoneNumber").asString)).setup().get()
        retention.findViewById<View>(R.id.keepVoucherButton).performClick()
        val hub = started(retention)!!

        // The amend hub, with the amend summary's variant B on and a new flight number from the
        // flight step; next asks the stand-in again and opens the summary with its answer.
        ExperimentsRepository.getInstance(app).saveAll(listOf(ABExperiment(0, "amendSummaryVarB",
            ABExperiment.Variant.B, ABExperiment.Status.FULLYON, false, 0, false)))
        // The hub is built from the exact intent the retention screen started, so it receives the
        // extras that screen passed on.
        val amendment = Robolectric.buildActivity(AmendmentActivityVarA::class.java, hub).setup().get()
        // The hub's amend is read from its extra and its flight number changed. It is then handed
        // back through onActivityResult with request code 52 and RESULT_OK, as the flight step's
        // result.
        val edited = Gson().fromJson(hub.getStringExtra("extra.app_amend"), AppAmend::class.java)
        edited.amendOptions.basket.flightNumber = "BA123"
        amendment.onActivityResult(52, Activity.RESULT_OK, Intent().putExtra("extra.app_amend", Gson().toJson(edited)))
        amendment.findViewById<View>(R.id.btn_next).performClick()
        val intent = started(amendment)!!
        // The summary's class is variant B only because the experiment was saved as variant B and
        // fully on before the hub was built.
        assertEquals(AmendSummaryActivityVarB::class.java.name, intent.component!!.className)
        val summary = Robolectric.buildActivity(AmendSummaryActivityVarB::class.java, intent).setup().get()
        assertEquals("€0.00", summary.findViewById<TextView>(R.id.amendTotalPayableToday).text.toString())

        // The price panels open the breakdown, on the new price's page.
        summary.findViewById<View>(R.id.priceBreakdownWrap).performClick()
        val breakdownIntent = started(summary)!!
        val breakdown = Robolectric.buildActivity(AmendSummaryBreakdownActivity::class.java, breakdownIntent).setup().get()
        // Page 1 is the second page, and the total is read from the pager's second child view.
        assertEquals(1, breakdown.findViewById<ViewPager>(R.id.viewPager).currentItem)
        assertEquals("€300.00", breakdown.findViewById<ViewPager>(R.id.viewPager).getChildAt(1)
            .findViewById<TextView>(R.id.total_price_value).text.toString())

        summary.findViewById<View>(R.id.confirm_your_amend).performClick()
        // No !! here, so that assertNotNull reports a confirm that started nothing.
        val confirmation = started(summary)
        assertNotNull(confirmation)
        assertEquals(GenericConfirmationActivity::class.java.name, confirmation!!.component!!.className)
        assertTrue(confirmation.getCharSequenceExtra("extra.subtitle").toString().contains(reference))
    }
}
