/*
 * Handles a save result; both paths hide the loading screen. Failure shows the retry toast and
 * keeps the screen open, while success returns result 101 to the caller and closes the activity.
 */
package com.syralor.handset.feature.driver

import unnamed.SealedHolder
import unnamed.SuccessResponse

class SaveDriverHandler constructor(private val presenter: DriverDetailsPresenter) : (SealedHolder<*>) -> Unit {

    override fun invoke(t: SealedHolder<*>) {
        val view: AdditionalDriverDetailsActivity2
        val saved = t is SuccessResponse<*>
        view = presenter.view as AdditionalDriverDetailsActivity2
        if (!saved) {
            view.hideLoadingFragment()
            view.showRetryToast()
            return
        }
        view.hideLoadingFragment()
        view.setResult(101)
        view.finish()
    }
}
