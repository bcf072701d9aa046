/*
 * Inflated view for the watchdog layout that writes date-of-birth and country-of-birth strings
 * into its text views, and that hands a presenter to the hosting WatchdogActivity as the listener
 * for country selections.
 */
package com.syralor.handset.bookingProcess.watchdog.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import kotlinx.android.synthetic.main.activity_whos_driving.view.*
import unnamed.WatchdogPresenter
import unnamed.WatchdogViewContract

class WatchdogView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), WatchdogViewContract {

    lateinit var watchdogPresenter: WatchdogPresenter

    override fun setDateOfBirth(dateOfBirth: String) {
        dateOfBirthTv.text = dateOfBirth
    }

    override fun setCountryOfBirth(countryOfBirth: String) {
        countryOfBirthTv.text = countryOfBirth
    }

    /**
     * Only the activity's listener is assigned, not the watchdogPresenter field, which the
     * parameter shadows; when the context is not a WatchdogActivity itself (for example a
     * ContextWrapper), nothing is set.
     */
    override fun setCallback(watchdogPresenter: WatchdogPresenter) {
        if (context is WatchdogActivity) {
            (context as WatchdogActivity).callbackCountryListCallBack = watchdogPresenter
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
