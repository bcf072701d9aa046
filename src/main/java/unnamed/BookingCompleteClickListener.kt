package unnamed

import android.view.View
import android.widget.TextView
import com.syralor.handset.R
import com.syralor.handset.bookingProcess.bookingcomplete.view.BookingCompleteActivity

/**
 * The confirmation's buttons, by index: 0 creates the account with the typed password, 1 adds the
 * trip to the calendar, 2 skips the sign-up, 3 goes to the user's bookings.
 */
class BookingCompleteClickListener(val activity: BookingCompleteActivity, val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> activity.viewModel.onCreateAccount(
                (ViewFinder.find(activity, PASSWORD_FIELD) as TextView).text.toString())
            1 -> CalendarHelper.requestCalendarPermission(activity, activity)
            2 -> activity.viewModel.onSkip()
            else -> activity.presenter.interactor.navigateHome()
        }
    }

    companion object {
        const val PASSWORD_FIELD = R.id.bookingcomplete_password_field
    }
}
