/*
 * Handles the driver request's result. A non-success hides the loading screen and shows the retry
 * toast. A success stores the driver and marks it loaded, then hides the loading screen and
 * updates only if the countries are already present; otherwise CountriesHandler does the update
 * later.
 */
package com.syralor.handset.feature.driver

import com.syralor.handset.model.response.DriverNew
import unnamed.SealedHolder
import unnamed.SuccessResponse

class DriverNewHandler constructor(private val presenter: DriverDetailsPresenter) : (SealedHolder<*>) -> Unit {

    override fun invoke(t: SealedHolder<*>) {

        if (t !is SuccessResponse<*>) {
            ((presenter.view) as AdditionalDriverDetailsActivity2).hideLoadingFragment()
            ((presenter.view) as AdditionalDriverDetailsActivity2).showRetryToast()
            return
        }
        presenter.driver = (t as SuccessResponse<*>).data as DriverNew
        presenter.driverLoaded = true
        if (!presenter.countriesAvailable) {
            return
        }
        val driverDetailsView = presenter.view as AdditionalDriverDetailsActivity2
        driverDetailsView.hideLoadingFragment()
        driverDetailsView.updateDriver((t as SuccessResponse<*>).data as DriverNew)
    }
}
