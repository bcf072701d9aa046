/*
 * Reacts to any Throwable by hiding the loading fragment and offering a retry toast.
 */
package unnamed

import com.syralor.handset.feature.driver.AdditionalDriverDetailsActivity2
import com.syralor.handset.feature.driver.DriverDetailsPresenter

class AdditionalDriverErrorHandler(val activityRef: DriverDetailsPresenter) : LambdaBase(1),
    Function1<Throwable, Unit> {


    override fun invoke(it: Throwable) {
        (activityRef.view as AdditionalDriverDetailsActivity2).apply {
            hideLoadingFragment()
            showRetryToast()
        }
    }

}
