package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View
import android.text.style.ClickableSpan
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

/**
 * The French tax link of the booking confirmation: opens the screen's tax page in the browser.
 */
class FrenchTaxLinkSpan(val activity: BookingCompleteActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.frenchTaxUrl)))
    }
}
