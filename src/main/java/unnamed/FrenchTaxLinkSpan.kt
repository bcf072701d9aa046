/*
 * A clickable span that opens the booking-complete screen's French tax URL in a custom tab.
 */
package unnamed

import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

class FrenchTaxLinkSpan(private val activity: BookingCompleteActivity) : ClickableSpan() {
    override fun onClick(view: View) {
        CustomTabsLauncher.launchCustomTab(activity, Uri.parse(activity.frenchTaxUrl))
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        // super applies the link colour and underline, and this clears only the underline.
        ds.isUnderlineText = false
    }
}
