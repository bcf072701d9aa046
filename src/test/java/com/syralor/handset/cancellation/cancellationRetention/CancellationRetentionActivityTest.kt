package com.syralor.handset.cancellation.cancellationRetention

import android.content.Intent
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.model.response.Hello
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

/**
 * The retention offer (J79) with the stand-in's offer (phone number, opening times): keeping the
 * booking asks the stand-in for an amendment and opens the amend screen with it; cancelling
 * anyway goes back to the cancel flow.
 */
@RunWith(RobolectricTestRunner::class)
class CancellationRetentionActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun place(at: LocalDateTime) = """{"id":"11001","name":"Heathrow","date":{"year":"${at.year}",
        "month":"${at.monthValue}","day":"${at.dayOfMonth}","hour":"${at.hour}","minute":"${at.minute}"}}"""

    @Test
    fun keepingTheBookingOpensTheAmendmentAndCancellingGoesBack() {
        val backend = TestBackend.start()
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        ClosureHolder.closure = object : Closure { override fun exec() = "handset-test" }
        // The start's hello gives the country of residence the amend request carries.
        val hello = Gson().fromJson("{\"COR\":\"gb\",\"Country\":\"United Kingdom\",\"Language\":\"en\"}", Hello::class.java)
        AppComponentHolder.get(app).helloModule().helloStore.save(hello, true)
        val reference = "R" + System.nanoTime()
        val pickUp = LocalDateTime.now().plusDays(5).withNano(0)
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", "ann@example.org")
        booking.add("pickUpLoc", JsonObject().apply { addProperty("dateTime", pickUp.toString()) })
        booking.add("dropOffLoc", JsonObject().apply { addProperty("dateTime", pickUp.plusDays(3).toString()) })
        booking.add("price", JsonObject().apply { addProperty("total", "300.00"); addProperty("currency", "EUR") })
        backend.store.put("bookings", reference, booking)
        val offer = backend.data.get("trips_cancellation").asJsonObject.getAsJsonObject("retention")
        val trip = """{"booking":{"reference":"$reference","contact":{"email":"ann@example.org"},
            "driverInfo":{"email":"ann@example.org","driverName":{"title":"Ms","firstName":"Ann","lastName":"Lee"},
            "driverAge":30,"address":{}},"airline":{},"pickUpLoc":${place(pickUp)},"dropOffLoc":${place(pickUp.plusDays(3))}},
            "vehicleInfo":{"supplier":{"payableLocally":false}},
            "additionalAppInfo":{"bookingStatus":{"amendable":true},"formattedPrices":{"formattedCancelFee":"EUR 0.00"}}}"""
        val intent = Intent(app, CancellationRetentionActivity::class.java).putExtra("extra.trip", trip)
            .putExtra("extra.openingTimes", offer.get("openingTimes").asString)
            .putExtra("extra.phoneNumber", offer.get("phoneNumber").asString)
        val screen = Robolectric.buildActivity(CancellationRetentionActivity::class.java, intent).setup().get()
        assertEquals(reference, screen.findViewById<TextView>(R.id.referenceNumber).text.toString())
        assertEquals("EUR 0.00", screen.findViewById<TextView>(R.id.cancellationFee).text.toString())
        assertEquals(offer.get("openingTimes").asString, screen.findViewById<TextView>(R.id.officeOpeningTimes).text.toString())

        screen.findViewById<android.view.View>(R.id.keepVoucherButton).performClick()
        var amend: Intent? = null
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            amend = shadowOf(screen).nextStartedActivity
            if (amend != null) break
            Thread.sleep(10)
        }
        assertNotNull(amend)
        assertTrue(amend!!.component!!.className.startsWith("com.syralor.handset.amend.amendment.AmendmentActivityVar"))
        assertNotNull(amend.getStringExtra("extra.app_amend"))

        screen.findViewById<android.view.View>(R.id.cancelArrangementButton).performClick()
        assertTrue(screen.isFinishing)
    }
}
