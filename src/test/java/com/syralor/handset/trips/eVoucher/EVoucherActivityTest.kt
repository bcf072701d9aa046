package com.syralor.handset.trips.eVoucher

import android.content.Intent
import android.webkit.WebView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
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
import org.robolectric.fakes.RoboMenu

/**
 * The e-voucher of a trip (J55): the screen shows the voucher page it is given; printing is
 * offered for a confirmed booking only, e-mailing the PDF always.
 */
@RunWith(RobolectricTestRunner::class)
class EVoucherActivityTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun voucher(confirmed: Boolean): EVoucherActivity {
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        val trip = """{"booking":{"reference":"V1"},"additionalAppInfo":{"bookingStatus":{"confirmed":$confirmed}}}"""
        val intent = Intent(app, EVoucherActivity::class.java)
            .putExtra("args.trip", trip)
            .putExtra("args.evoucher_url_to_load", "https://voucher.example/voucher?ref=V1")
        return Robolectric.buildActivity(EVoucherActivity::class.java, intent).setup().get()
    }

    @Test
    fun theVoucherShowsAndOnlyAConfirmedBookingCanBePrinted() {
        val confirmed = voucher(true)
        val page = confirmed.findViewById<WebView>(R.id.activity_evoucher_webview)
        assertEquals("https://voucher.example/voucher?ref=V1", shadowOf(page).lastLoadedUrl)
        val menu = RoboMenu(confirmed)
        confirmed.onCreateOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_print).isVisible)

        val unconfirmed = voucher(false)
        val pending = RoboMenu(unconfirmed)
        unconfirmed.onCreateOptionsMenu(pending)
        assertFalse(pending.findItem(R.id.action_print).isVisible)
        assertTrue(pending.findItem(R.id.action_email).isVisible)
    }
}
