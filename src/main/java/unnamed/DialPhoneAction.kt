/*
 * No-argument callback that opens the dialer with the given number, started from the view's
 * context. ACTION_DIAL only shows the dialer and does not place the call.
 */
package unnamed

import android.content.Intent
import android.net.Uri
import com.syralor.handset.ui.BookingCompleteFailedView

class DialPhoneAction(
    val view: BookingCompleteFailedView,
    val phoneNumber: String
) : () -> Unit {
    override fun invoke() {
        val intent = Intent("android.intent.action.DIAL", Uri.parse("tel:$phoneNumber"))
        this.view.context.startActivity(intent)
    }

}
