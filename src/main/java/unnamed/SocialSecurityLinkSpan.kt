package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.text.style.ClickableSpan
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

/**
 * The French social security link of the booking confirmation: opens its page in the browser.
 */
class SocialSecurityLinkSpan(val activity: BookingCompleteActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.socialSecurityUrl)))
    }
}
