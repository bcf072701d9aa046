/*
 * Robolectric tests of the complaint-or-claim case screen, reached in three ways: from a past
 * trip's details, from a tapped customer-service link the manifest routes to trip details, and by
 * its web view's sign-in challenge. Each test first calls pastTrip, which starts the test backend
 * and the app, keeps a confirmed booking and moves its dates into the past, so the booking is
 * offered a case form. The screens are then built one after another from each screen's recorded
 * next started intent. The main looper is idled after each step, so posted work runs before the
 * next assertion.
 */
package com.syralor.handset.trips.cr_case.view

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.webkit.HttpAuthHandler
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.syralor.backend.TestBackend
import com.syralor.handset.R
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.trips.BookingDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.DismissLifecycleObserver
import unnamed.IconDrawable
import unnamed.TripsPagerFragmentTest

@RunWith(RobolectricTestRunner::class)
class CRCaseActivityTest {

    /**
     * A past trip (from the bookings tab's previous page) offers its complaint or claim
     * (crMessaging on); the case form opens in the web view, and the form's dismiss message closes
     * the screen, others don't.
     */
    @Test
    fun aPastTripOpensItsCaseFormWhichClosesWhenTheFormAsks() {
        val app = RuntimeEnvironment.getApplication()
        // pastTrip must run before the home screen is built, because it starts the app and seeds
        // the booking the bookings tab will list.
        val reference = pastTrip()
        val home = Robolectric.buildActivity(HomeActivity::class.java, HomeActivity.createFragmentIntent(app, 10, true)).setup().get()
        // The tab's pages are created after setup, so this waits until the previous-trips page has
        // its list view.
        TestBackend.waitFor { TripsPagerFragmentTest.bookingsTab(home)?.previousFragment?.listView }
        // Page index 1 of the bookings pager is the previous-trips page, where a trip with past
        // dates is listed.
        TripsPagerFragmentTest.bookingsTab(home)!!.pagerHelper.viewPager.currentItem = 1
        // The list fills only after the bookings load; a missing adapter counts as zero rows, so
        // the wait goes on until at least one row exists.
        val rows = TestBackend.waitFor { TripsPagerFragmentTest.bookingsTab(home)?.previousFragment?.listView?.takeIf { (it.adapter?.count ?: 0) > 0 } }!!
        // The first row is clicked with position 0 and id 0; the home screen records the
        // trip-details intent this starts instead of opening it.
        rows.performItemClick(rows.adapter.getView(0, null, rows), 0, 0)
        val details = Robolectric.buildActivity(BookingDetailsActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        // Trip details fill their buttons from posted work, so the looper runs before the amend
        // button's label is read.
        shadowOf(Looper.getMainLooper()).idle()

        // For a past trip the amend button is relabelled as the case action, and its click starts
        // the case screen.
        details.findViewById<android.widget.Button>(R.id.amend_booking).apply { assertEquals("Make a complaint or claim", text.toString()) }.performClick()
        val activity = Robolectric.buildActivity(CRCaseActivity::class.java, shadowOf(details).nextStartedActivity).setup().get()
        val webView = activity.findViewById<WebView>(R.id.cr_case_wv_webview)
        // The form URL keeps only the booking reference, as its ref parameter.
        assertEquals("https://help.service.example/CustomerService.do?ref=$reference", shadowOf(webView).lastLoadedUrl)

        // The page talks to the app through the JavaScript interface registered as nativeApp,
        // which receives its messages as JSON strings.
        val page = shadowOf(webView).getJavascriptInterface("nativeApp") as DismissLifecycleObserver
        // A message of any other type, here formLoaded, leaves the screen open.
        page.postMessage("{\"type\":\"formLoaded\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(activity.isFinishing)

        // Only the dismiss message finishes the screen, and the check follows an idle because the
        // message is handled through the main looper.
        page.postMessage("{\"type\":\"dismissWithNoDates\"}")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** The case form by its link: a tapped CustomerService.do link goes, by the manifest, to trip details, which opens the trip's case form; its bar's close icon closes it. */
    @Test
    fun aCustomerServiceLinkOpensTheTripsCaseForm() {
        val app = RuntimeEnvironment.getApplication()
        val reference = pastTrip()
        // The browsable category makes the link match the manifest's intent filter, the same way a
        // browser tap would.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://help.service.example/CustomerService.do?booking.contact.email=ann@example.org&booking.reference=$reference"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // resolveActivity with no flags returns the activity whose filter accepts this link.
        val target = app.packageManager.resolveActivity(link, 0)!!.activityInfo
        assertEquals(BookingDetailsActivity::class.java.name, target.name)

        // Making the link explicit keeps its data URI, from which trip details read the reference
        // and open the case form without a tap.
        val details = Robolectric.buildActivity(BookingDetailsActivity::class.java, link.setClassName(app, target.name)).setup().get()
        val case = TestBackend.waitFor { shadowOf(details).nextStartedActivity }
        assertEquals(CRCaseActivity::class.java.name, case.component!!.className)
        // The case URL drops the link's e-mail parameter and keeps only the reference as ref.
        assertEquals("https://help.service.example/CustomerService.do?ref=$reference", case.getStringExtra("args_cr_case_url"))

        // The case screen's own bar carries its close icon, whose tap closes the screen.
        val activity = Robolectric.buildActivity(CRCaseActivity::class.java, case).setup().get()
        assertTrue(activity.findViewById<Toolbar>(R.id.toolbar).navigationIcon is IconDrawable)
        val close = ArrayList<View>()
        // The up button has no text of its own, so it is found by its content description;
        // single() also asserts that exactly one such view exists.
        activity.window.decorView.findViewsWithText(close, "Navigate up", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION)
        close.single().performClick()
        assertTrue(activity.isFinishing)
    }

    /** The case form's sign-in challenge gets the booking's e-mail and case secret; another host's is cancelled and gets nothing. */
    @Test
    fun onlyTheCaseFormsHostGetsTheCaseSignIn() {
        val app = RuntimeEnvironment.getApplication()
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://help.service.example/CustomerService.do?booking.contact.email=ann@example.org&booking.reference=${pastTrip()}"))
        val details = Robolectric.buildActivity(BookingDetailsActivity::class.java, link.setClass(app, BookingDetailsActivity::class.java)).setup().get()
        val case = TestBackend.waitFor { shadowOf(details).nextStartedActivity }!!
        val webView = Robolectric.buildActivity(CRCaseActivity::class.java, case).setup().get().findViewById<WebView>(R.id.cr_case_wv_webview)
        val answers = ArrayList<String>()
        // The handler records each answer: proceed as "user:password", cancel as the word
        // cancelled.
        val handler = object : HttpAuthHandler() {
            override fun proceed(username: String, password: String) { answers.add("$username:$password") }
            override fun cancel() { answers.add("cancelled") }
        }
        // The other host is asked first, so the recorded list shows its cancellation before the
        // case host's credentials.
        shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, handler, "elsewhere.example", "case")
        shadowOf(webView).webViewClient.onReceivedHttpAuthRequest(webView, handler, "help.service.example", "case")
        // The password is the case secret that trip details put in the case intent's extras.
        assertEquals(listOf("cancelled", "ann@example.org:" + case.getStringExtra("args_cr_auth_secret")), answers)
    }

    /** A kept booking whose dates are past, so it offers its complaint or claim. */
    private fun pastTrip(): String {
        val server = TestBackend.start()
        TripsPagerFragmentTest.startApp(RuntimeEnvironment.getApplication())
        val reference = TripsPagerFragmentTest.keptBooking(RuntimeEnvironment.getApplication(), server, "confirmed")
        // Only the year of both the pick-up and the drop-off date is changed in the backend's
        // stored booking, which is enough to place the trip among previous trips.
        for (side in listOf("PickUp", "DropOff")) {
            server.store.get("bookings", reference).getAsJsonObject(side).getAsJsonObject("Date").addProperty("year", 2020)
        }
        return reference
    }
}
