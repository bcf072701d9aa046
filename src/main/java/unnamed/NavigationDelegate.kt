/*
 * Turns the MediaControls callbacks into app navigation. Most callbacks open a fixed screen after
 * 300 ms, and the privacy and web-page callbacks open a URL in a tab tinted with the primary dark
 * colour. The stop and release callbacks move the ViewPager to page 0 or page 1, and the three tab
 * callbacks first show page 1 and then publish which trip list and booking filter should be shown
 * through pageObservable. The page changes run only when the context is an Activity, because they
 * go through runOnUiThread.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import androidx.viewpager.widget.ViewPager
import com.syralor.datepickernew.R
import com.syralor.components.contactus.ContactUsActivity
import com.syralor.handset.abtests.ABExperimentSwitcherActivity
import com.syralor.handset.navigationDrawer.activities.AboutUsActivity
import com.syralor.handset.navigationDrawer.privacy.PrivacyMenuActivity
import com.syralor.handset.navigationDrawer.settings.SettingsActivity
import com.syralor.handset.parkingBuddy.ParkingBuddyActivity
import com.syralor.handset.trips.BookingDetailsActivity
import com.syralor.handset.utils.ToggleableSwipeViewPager

internal class NavigationDelegate(

    val context: Context,

    vp: ToggleableSwipeViewPager,

    val pageObservable: ValueSubject<TripTabData>

) : MediaControls {

    /**
     * The toggleable pager is kept under its ViewPager type, since only currentItem is used.
     */
    val viewPager: ViewPager = vp

    override fun next() {
        val intent = Intent(context, AboutUsActivity::class.java)
        // Handler() binds to the calling thread's Looper, so this must be called on a thread that
        // has one. The 300 ms delay is the same in every callback that opens a screen.
        Handler().postDelayed({ context.startActivity(intent) }, 300L)
    }

    override fun pause() {
        val intent = Intent(context, ContactUsActivity::class.java)
        Handler().postDelayed({ context.startActivity(intent) }, 300L)
    }

    override fun previous() {
        val intent = Intent(context, PrivacyMenuActivity::class.java)
        Handler().postDelayed({ context.startActivity(intent) }, 300L)
    }

    override fun resume() {
        // The language code is formatted into the URL path, so the privacy page opened depends on
        // the device language.
        val language: String? = ChangedFlagsKt.getLanguageCode(context)
        val trimmedUrl = String.format(
            "https://www.app-host.example/%1\$s/privacy-policy?referrer=app&appWebView=true",
            language
        )
        val webpage = Uri.parse(trimmedUrl)
        TabLauncher.launch(context, webpage, R.color.rc_primary_dark)
    }

    override fun seekBackward() {
        val intent = Intent(context, SettingsActivity::class.java)
        Handler().postDelayed({ context.startActivity(intent) }, 300L)
    }

    override fun seekForward() {
        val intent = Intent(context, ParkingBuddyActivity::class.java)
        Handler().postDelayed({ context.startActivity(intent) }, 300L)
    }

    override fun setSubtitle(confNumber: String?) {
        // Unlike the other screens, this one starts at once with no delay. The extra flag asks the
        // details screen to show payment details.
        val intent = BookingDetailsActivity.createTripDetailsIntent(context, confNumber, false)
        intent.putExtra("extra.to_payment_details", true)
        context.startActivity(intent)
    }

    /**
     * Empty URLs are ignored.
     */
    override fun setTitle(webpageUrl: String) {
        if (webpageUrl.isNotEmpty()) {
            val webpage = Uri.parse(webpageUrl)
            TabLauncher.launch(context, webpage, R.color.rc_primary_dark)
        }
    }

    override fun start() {
        val intent = Intent(context, ABExperimentSwitcherActivity::class.java)
        Handler().postDelayed({ context.startActivity(intent) }, 300L)
    }

    override fun stop() {
        (context as? Activity)?.runOnUiThread { viewPager.currentItem = 0 }
    }

    override fun setMuted(allBookings: Boolean) {
        // Switching to page 1 first means the published page selection reaches a visible trip
        // list. setRepeat and setShuffle follow the same order for the PREVIOUS and QUOTES pages.
        release()
        pageObservable.publish(TripTabData(TripListPage.UPCOMING, allBookings))
    }

    override fun setRepeat(allBookings: Boolean) {
        release()
        pageObservable.publish(TripTabData(TripListPage.PREVIOUS, allBookings))
    }

    override fun setShuffle(allBookings: Boolean) {
        release()
        pageObservable.publish(TripTabData(TripListPage.QUOTES, allBookings))
    }

    override fun release() {
        (context as? Activity)?.runOnUiThread { viewPager.currentItem = 1 }
    }

}
