/*
 * Error callback that ignores the throwable, casts the presenter's view to
 * AdditionalDriverDetailsActivity2, hides its loading fragment and shows a retry toast.
 */
package unnamed

import com.syralor.handset.feature.driver.AdditionalDriverDetailsActivity2
import com.syralor.handset.feature.driver.DriverDetailsPresenter

class AdditionalDriverDetailsErrorHandler(private val presenter: DriverDetailsPresenter) :
    Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        val view = presenter.view as AdditionalDriverDetailsActivity2
        view.hideLoadingFragment()
        view.showRetryToast()
    }
}
