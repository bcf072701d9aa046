/*
 * Runs a screen that shows a generic loading overlay as soon as it is created, then subscribes to
 * the details single from the watchdog repository obtained through the app component. Success and
 * error results are sent to callbacks that wrap this activity, and the observer is added to the
 * inherited disposable container. A country picked on another screen comes back through
 * onActivityResult and is forwarded to callbackCountryListCallBack, which WatchdogView.setCallback
 * assigns, so that assignment must happen before any result arrives.
 */
package com.syralor.handset.bookingProcess.watchdog.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.AlphabeticalItem
import com.syralor.handset.model.response.Country
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.BaseLoginActivity
import io.reactivex.internal.observers.ConsumerSingleObserver
import unnamed.CountrySelectionListener
import unnamed.FunctionConsumer
import unnamed.Logger2
import unnamed.ErrorCallback
import unnamed.SuccessCallback
import unnamed.LoadingFragmentFactory

class WatchdogActivity : BaseLoginActivity() {

    override fun getAnalyticsKey() = "Watchdog"

    override fun getToolbarTitle() = R.string.androidp_preload_whos_driving

    override fun getLayoutResource(): Int = R.layout.activity_whos_driving

    override fun getDisplayHomeAsUpEnabled() = true

    /**
     * Lateinit, so if a result is delivered before WatchdogView.setCallback has run, reading it
     * throws UninitializedPropertyAccessException.
     */
    lateinit var callbackCountryListCallBack: CountrySelectionListener

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Logger2.log("Callback received")

        if (data != null) {
            // Only request code 876 with RESULT_OK is handled; a null intent, a cancelled pick or
            // any other request code is ignored.
            if (requestCode == 876 && resultCode == Activity.RESULT_OK) {
                val country = data.getParcelableExtra<AlphabeticalItem>("VALUE_PICKED")
                // The cast fails if the "VALUE_PICKED" extra is missing or is an AlphabeticalItem
                // that is not a Country.
                callbackCountryListCallBack.onCountrySelected(country as Country)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showLoadingFragment(LoadingFragmentFactory.LoadingType.GENERIC)

        val details = (AppComponentHolder.from(this) as AppComponent).watchdogRepository()
            .loadDetails()
        val observer = ConsumerSingleObserver(
            FunctionConsumer(5, SuccessCallback(this)),
            FunctionConsumer(5, ErrorCallback(this))
        )
        details.subscribe(observer)
        // Keeping the observer in the activity's disposable container lets the subscription be
        // disposed together with the activity's other subscriptions.
        disposable.add(observer)
    }

    companion object {
        const val defaultCode = 0
    }
}
