/*
 * Opens PostBookDetailsFlow with either a booking request or a page URL in its extras, then
 * inspects the WebView through its Robolectric shadow. booked() puts a booking record into
 * TestBackend's store first, so the flow can look that booking up. The tests cover four cases: the
 * tokenised booking page with its visitor header, where back ends the flow; a confirmation page
 * that adds its reference to the trip list, where back goes back within the page; an unknown
 * booking that finishes with a result code; and a file picked for the page reaching the page's
 * callback. The last of these goes through a shadow of FileChooserParams.parseResult.
 */
package com.syralor.components.postbookdetails

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.webkit.WebChromeClient
import com.google.gson.JsonObject
import com.syralor.backend.TestBackend
import com.syralor.components.ComposeNodes.waitFor
import com.syralor.components.entities.requests.PostBookingDetailsRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import unnamed.AppComponent

/** The booking's web page in the manage-booking flow, as the trip list's booking card opens it. */
@RunWith(RobolectricTestRunner::class)
class PostBookDetailsFlowTest {

    /**
     * Read when the test instance is made; JUnit makes one per test method.
     */
    private val app = RuntimeEnvironment.getApplication()

    private fun booked(reference: String, email: String) {
        val booking = JsonObject()
        booking.addProperty("id", reference)
        booking.addProperty("email", email)
        booking.addProperty("status", "confirmed")
        // The record is keyed by reference in "bookings", holding the id, email and status the
        // lookup is given.
        TestBackend.start().store.put("bookings", reference, booking)
    }

    private fun open(request: PostBookingDetailsRequest?, url: String?): PostBookDetailsFlow {
        val intent = Intent(app, PostBookDetailsFlow::class.java)
            .putExtra("Extra.Booking.Details", request)
            .putExtra("Extra.Booking.DetailsUrl", url)
        // setup() runs create, start and resume, so the page load is under way before the test
        // waits.
        return Robolectric.buildActivity(PostBookDetailsFlow::class.java, intent).setup().get()
    }

    @Test
    fun theBookingsTokenisedPageOpensAndBackOnItEndsTheFlow() {
        booked("PB100", "ann@example.com")
        val flow = open(PostBookingDetailsRequest("ann@example.com", "PB100"), null)
        val web = shadowOf(flow.binding.webView)
        waitFor { web.lastLoadedUrl != null }

        // Any https host, path my-booking and a non-empty token; the loaded URL is the failure
        // message.
        assertTrue(web.lastLoadedUrl, web.lastLoadedUrl.matches(Regex("https://.+/my-booking\\?token=.+")))
        // Only the header's presence is checked, not its value.
        assertTrue(web.lastAdditionalHttpHeaders.containsKey("X-Meta-Visitor"))
        flow.onBackPressedDispatcher.onBackPressed()
        waitFor { flow.isFinishing }
        assertTrue(flow.isFinishing)
    }

    @Test
    fun aConfirmationPageKeepsItsBookingAndBackElsewhereGoesBackInThePage() {
        TestBackend.start()
        val page = "https://www.carhire.example/book/confirmation?reference=T-77"
        val flow = open(null, page)
        val web = shadowOf(flow.binding.webView)
        waitFor { web.lastLoadedUrl == page }
        // The client is called directly, as a navigation to the confirmation page would call it;
        // the reference parameter, T-77, should land in the trip list's selected items.
        web.webViewClient.onPageStarted(flow.binding.webView, page, null)
        waitFor { AppComponent.get(app).tripListRepository.getSelectedItems().contains("T-77") }
        assertEquals(listOf("T-77"), AppComponent.get(app).tripListRepository.getSelectedItems())

        // Another page is loaded and the shadow is told there is history, so back should call
        // goBack once and leave the flow open.
        flow.binding.webView.loadUrl("https://www.carhire.example/help/faq")
        web.setCanGoBack(true)
        flow.onBackPressedDispatcher.onBackPressed()
        waitFor { web.goBackInvocations > 0 }
        assertEquals(1, web.goBackInvocations)
        assertFalse(flow.isFinishing)
    }

    @Test
    fun aBookingTheBffDoesNotKnowEndsTheFlowWithTheEndpointError() {
        TestBackend.start()
        val flow = open(PostBookingDetailsRequest("nobody@example.com", "PB999"), null)
        waitFor { flow.isFinishing }
        // The result code the flow sets for a booking the backend does not know.
        assertEquals(9003, shadowOf(flow).resultCode)
    }

    /** The host has no WebView provider: parses a chooser's result as the platform does, the picked file's Uri. */
    @Implements(WebChromeClient.FileChooserParams::class)
    class ShadowFileChooserParams {
        /**
         * parseResult is static on the platform class, so the shadow's version sits in a companion
         * with JvmStatic. It gives the data Uri only for RESULT_OK: RESULT_CANCELED, or an intent
         * without data, gives null.
         */
        companion object {
            @JvmStatic @Implementation
            fun parseResult(resultCode: Int, data: Intent?): Array<Uri>? =
                data?.data?.takeIf { resultCode == Activity.RESULT_OK }?.let { arrayOf(it) }
        }
    }

    @Test
    @Config(shadows = [ShadowFileChooserParams::class])
    fun aFilePickedForThePageAnswersItsFileRequest() {
        TestBackend.start()
        val flow = open(null, "https://www.carhire.example/my-booking")
        val picked = Uri.parse("content://media/external/images/1")
        var received: Array<Uri>? = null
        // Params that ask for one image; createIntent supplies the GET_CONTENT intent the flow is
        // expected to start.
        val params = object : WebChromeClient.FileChooserParams() {
            override fun getMode() = MODE_OPEN
            override fun getAcceptTypes() = arrayOf("image/*")
            override fun isCaptureEnabled() = false
            override fun getTitle(): CharSequence? = null
            override fun getFilenameHint(): String? = null
            override fun createIntent() = Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
        }

        // true means the flow took the request; the callback stores the Uris it is finally given.
        assertTrue(shadowOf(flow.binding.webView).webChromeClient.onShowFileChooser(flow.binding.webView, { received = it }, params))
        val chooser = shadowOf(flow).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.intent.action)
        // Delivers the picked Uri as the chooser's result; through the shadow's parseResult it
        // reaches the callback as a one-item array.
        shadowOf(flow).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(picked))
        assertEquals(listOf(picked), received?.toList())
    }
}
