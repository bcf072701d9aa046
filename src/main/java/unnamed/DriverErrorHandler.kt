package unnamed

import com.syralor.handset.feature.driver.view.DriverPresenter
import com.syralor.handset.feature.driver.view.ViewAdditionalDetailsFragment

/**
 * Error callback of the request that clears a driver's details from the summary: hides the
 * loader and asks the user to try again; the screen stays open.
 */
internal class DriverErrorHandler(private val presenter: DriverPresenter) : (Throwable) -> Unit {
    override fun invoke(error: Throwable) {
        val activity = (presenter.view as ViewAdditionalDetailsFragment).detailsActivity
        activity.hideLoadingFragment()
        activity.showRetryToast()
    }
}
