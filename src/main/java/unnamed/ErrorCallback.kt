package unnamed

import com.syralor.handset.R
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity

/** The who's-driving check when its countries of birth can't be loaded: the generic error. */
class ErrorCallback(private val activity: WatchdogActivity) : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        activity.hideLoadingFragment()
        activity.showErrorSnackbar(activity.getString(R.string.androidp_preload_generic_error_message))
    }
}
