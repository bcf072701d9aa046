package com.syralor.handset.feature.driver.view

import android.app.Activity
import unnamed.SealedHolder
import unnamed.SuccessResponse

/**
 * Casts presenter.view to ViewAdditionalDetailsFragment on every result, so any other view type
 * throws ClassCastException.
 */
internal class DriverResultObserver(private val presenter: DriverPresenter) :
        (SealedHolder<*>) -> Unit {
    override fun invoke(result: SealedHolder<*>) {
        // On success report result code 101 to the caller and close the screen
        if (result is SuccessResponse<*>) {
            (presenter.view as ViewAdditionalDetailsFragment).detailsActivity.hideLoadingFragment()
            val activity: Activity = (presenter.view as ViewAdditionalDetailsFragment).detailsActivity
            // The result must be set before finish() for the caller to receive 101.
            activity.setResult(101)
            activity.finish()
        } else {
            // Any non-success result hides the loader and shows a generic error; the screen stays
            // open.
            val fragment = presenter.view as ViewAdditionalDetailsFragment
            fragment.detailsActivity.hideLoadingFragment()
            fragment.detailsActivity.showRetryToast()
        }
    }


}
