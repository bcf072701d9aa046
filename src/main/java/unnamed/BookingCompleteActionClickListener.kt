package unnamed

import android.view.View
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

/**
 * The account-created banner, by index: 0 (the banner) and 1 open the e-mail app to verify the
 * new account, 2 closes the banner.
 */
class BookingCompleteActionClickListener(val activity: BookingCompleteActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0, 1 -> activity.viewModel.onVerify()
            else -> activity.viewModel.onBannerClose()
        }
    }
}
