/*
 * Robolectric tests of the e-voucher screen: which menu actions it offers, how it turns the
 * voucher page into a PDF to send, and how Print reaches the print manager. One test follows the
 * real path from trip details through essential information to the screen. The others use
 * voucher(), which builds the screen directly from a small trip JSON whose confirmed flag decides
 * which menu items show. The PDF test feeds the screen's page client a WebView with a scripted
 * print adapter, then polls the looper until the chooser intent appears.
 */
package com.syralor.handset.trips.eVoucher

import android.content.Intent
import android.os.Bundle
import android.os.CancellationSignal
import android.os.ParcelFileDescriptor
import android.print.PageRange
import android.print.PrintAttributes
import android.print.PrintDocumentAdapter
import android.print.PrintDocumentInfo
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MenuItem
import android.view.View
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import com.google.firebase.FirebaseApp
import com.google.firebase.FirebaseOptions
import com.syralor.backend.TestBackend
import com.syralor.handset.AppRunner
import com.syralor.handset.R
import com.syralor.handset.trips.essential_information.view.EssentialInformationActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowLooper
import java.io.FileOutputStream
import unnamed.TripsPagerFragmentTest

/**
 * The e-voucher of a trip: opened from the trip's pick-up page, the screen shows the
 * booking's voucher page; printing is offered for a confirmed booking only, e-mailing the PDF
 * always; the PDF made from the page is offered to send.
 */
@RunWith(RobolectricTestRunner::class)
class EVoucherActivityTest {

    /**
     * Shared by the helper and the tests, so Firebase and every activity use the same application.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Skips the trip-details path: the intent carries only a trip with reference V1 and its
     * confirmed flag, plus the voucher URL to load.
     */
    private fun voucher(confirmed: Boolean): EVoucherActivity {
        // initializeApp fails when the default app already exists, so it runs only while none is
        // registered in this process.
        if (FirebaseApp.getApps(app).isEmpty()) {
            FirebaseApp.initializeApp(app, FirebaseOptions.Builder().setApplicationId("1:1:android:1")
                .setProjectId("handset-test").setApiKey("test-key").build())
        }
        // $confirmed interpolates true or false straight into the JSON, for example
        // {"confirmed":false} in the unconfirmed case.
        val trip = """{"booking":{"reference":"V1"},"additionalAppInfo":{"bookingStatus":{"confirmed":$confirmed}}}"""
        val intent = Intent(app, EVoucherActivity::class.java)
            .putExtra("args.trip", trip)
            .putExtra("args.evoucher_url_to_load", "https://voucher.example/voucher?ref=V1")
        return Robolectric.buildActivity(EVoucherActivity::class.java, intent).setup().get()
    }

    @Test
    fun theVoucherShowsAndOnlyAConfirmedBookingCanBePrinted() {
        // A confirmed booking the stand-in holds, with a supplier that gives e-vouchers (car C3):
        // the e-voucher link of its pick-up page shows the booking's voucher page.
        val server = TestBackend.start()
        TripsPagerFragmentTest.startApp(app)
        val reference = TripsPagerFragmentTest.keptBooking(app, server, "confirmed")
        server.store.get("bookings", reference).getAsJsonObject("Vehicle").addProperty("id", "C3")
        val details = TripsPagerFragmentTest.firstTripDetails(app)
        ShadowLooper.idleMainLooper()
        // The next-pickup button opens essential information on its pick-up page, where the
        // e-voucher line sits.
        details.findViewById<View>(R.id.fragment_booking_details_next_pickup_button).performClick()
        val info = Robolectric.buildActivity(EssentialInformationActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val link = info.findViewById<TextView>(R.id.txt_needed_1)
        (link.text as Spanned).getSpans(0, link.length(), ClickableSpan::class.java)[0].onClick(link)
        val confirmed = Robolectric.buildActivity(EVoucherActivity::class.java, shadowOf(info).nextStartedActivity).setup().get()
        val page = confirmed.findViewById<WebView>(R.id.activity_evoucher_webview)
        // The loaded page is built from the booking's contact e-mail, percent-encoded, and its
        // reference, not from any URL the test supplies.
        assertEquals("https://xml.voucherhost.example/MyRes.do?booking.contact.email=ann%40example.org&booking.reference=$reference",
            shadowOf(page).lastLoadedUrl)
        // Calling onCreateOptionsMenu on a RoboMenu inflates the items, so their visibility can be
        // read without opening the toolbar.
        val menu = RoboMenu(confirmed)
        confirmed.onCreateOptionsMenu(menu)
        assertTrue(menu.findItem(R.id.action_print).isVisible)

        val unconfirmed = voucher(false)
        val pending = RoboMenu(unconfirmed)
        unconfirmed.onCreateOptionsMenu(pending)
        assertFalse(pending.findItem(R.id.action_print).isVisible)
        // E-mail stays visible on the unconfirmed booking, where Print is hidden.
        assertTrue(pending.findItem(R.id.action_email).isVisible)
    }

    @Test
    fun theVoucherPdfIsOfferedByEmail() {
        val activity = voucher(true)
        // The page's print adapter: one PDF page of a few bytes.
        val page = object : WebView(app) {
            override fun createPrintDocumentAdapter(name: String) = object : PrintDocumentAdapter() {
                override fun onLayout(old: PrintAttributes?, new: PrintAttributes, signal: CancellationSignal?,
                                      callback: LayoutResultCallback, extras: Bundle?) =
                    callback.onLayoutFinished(PrintDocumentInfo.Builder(name).build(), true)

                override fun onWrite(pages: Array<PageRange>, out: ParcelFileDescriptor, signal: CancellationSignal,
                                     callback: WriteResultCallback) {
                    FileOutputStream(out.fileDescriptor).write("%PDF-1.4".toByteArray())
                    // Reports the requested page ranges as written, which ends the write without
                    // error.
                    callback.onWriteFinished(pages)
                }
            }
        }
        // Calling the screen's page client as if this WebView had finished loading starts the
        // export from its print adapter.
        activity.pdfClient.onPageFinished(page, "https://voucher.example/voucher?ref=V1")
        var chooser: Intent? = null
        // The export finishes off the main thread, so this polls up to 500 times, 10 ms apart;
        // nextStartedActivity is consumed on read, so a chooser already seen is kept.
        for (i in 0 until 500) {
            ShadowLooper.idleMainLooper()
            chooser = shadowOf(activity).nextStartedActivity ?: chooser
            if (chooser != null) break
            Thread.sleep(10)
        }
        // The chooser wraps the actual send intent in EXTRA_INTENT.
        val send = chooser!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        // The file name is built from the trip's reference: V1 gives voucher_V1.pdf.
        assertEquals("voucher_V1.pdf", activity.voucherFile!!.name)
        assertTrue(send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString().endsWith("voucher_V1.pdf"))
    }

    @Test
    @Config(shadows = [AppRunner.HostWebView::class, AppRunner.HostPrintManager::class])
    fun printInTheToolbarsMenuHandsTheVoucherToPrinting() {
        // As a finger does: the toolbar's overflow button opens its menu, a popup; its Print row
        // loads the page off screen and, once loaded, hands it to the print manager.
        val activity = voucher(true)
        val overflow = ArrayList<View>()
        // The overflow button has no text, so it is found by its content description.
        activity.window.decorView.findViewsWithText(overflow, "More options", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        overflow[0].performClick()
        ShadowLooper.idleMainLooper()
        val menu = shadowOf(app).latestPopupWindow.contentView as ListView
        // The Print row's position is found by title, since the popup's row order is not fixed by
        // this test.
        val print = (0 until menu.count).first { (menu.getItemAtPosition(it) as MenuItem).title.toString() == "Print" }
        menu.performItemClick(menu.getChildAt(print), print, menu.getItemIdAtPosition(print))
        ShadowLooper.idleMainLooper()
        // Exactly one print job, named from reference V1, must have reached the print manager.
        assertEquals(listOf("voucher_V1"), AppRunner.HostPrintManager.JOBS)
    }
}
