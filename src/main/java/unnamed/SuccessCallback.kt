package unnamed

import android.view.View
import com.syralor.handset.R
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogActivity
import com.syralor.handset.bookingProcess.watchdog.view.WatchdogView
import com.syralor.handset.model.response.Country

/**
 * The who's-driving check once its countries of birth are loaded: hides the loading screen and
 * joins the form to its presenter (date field opens the picker, country field the country list,
 * confirm returns the answers).
 */
class SuccessCallback(private val activity: WatchdogActivity) : (List<Country>) -> Unit {

    override fun invoke(countries: List<Country>) {
        activity.hideLoadingFragment()
        val view = activity.findViewById<WatchdogView>(R.id.watchdogView)
        val presenter = WatchdogPresenter(view, WatchdogDialogController(activity))
        view.watchdogPresenter = presenter
        view.setCallback(presenter)
        view.findViewById<View>(R.id.dateOfBirthTv).setOnClickListener(WatchdogClickListener(view, 0))
        view.findViewById<View>(R.id.countryOfBirthTv).setOnClickListener { presenter.navigator.openCountryPicker() }
        view.findViewById<View>(R.id.watchdogConfirmButton).setOnClickListener(WatchdogClickListener(view, 1))
    }
}
