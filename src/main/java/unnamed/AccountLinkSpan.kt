package unnamed

import android.content.Intent
import android.text.style.ClickableSpan
import android.view.View
import com.syralor.handset.account.AccountDetailsActivity
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

/**
 * The link in the confirmation's account-created message: opens the new account's details, as
 * the account tab does.
 */
class AccountLinkSpan(val activity: BookingCompleteActivity) : ClickableSpan() {
    override fun onClick(widget: View) {
        activity.startActivity(Intent(activity, AccountDetailsActivity::class.java))
    }
}
