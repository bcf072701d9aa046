/*
 * Shows a retention screen for a trip that arrives as JSON in the intent, with buttons to keep the
 * voucher, cancel, call or tap an info icon. onCreate parses the extras, builds a CoroutineHost
 * presenter from a click tracker, an error callback and a CallbackHolder amend action, attaches
 * this activity as its view, and then pushes the fee, the reference and the opening times back
 * through presenter.requireView(). Clicks read the presenter's connectivity, amend action and
 * trip, and call back into this activity's view methods to show snackbars, dial, open a custom
 * tab, show a confirm dialog or start an amendment activity. onDestroy detaches the view and
 * disposes the presenter's subscriptions.
 */
package com.syralor.handset.cancellation.cancellationRetention

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import com.google.android.material.snackbar.Snackbar
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.amend.amendment.AmendmentActivityVarA
import com.syralor.handset.amend.amendment.AmendmentActivityVarB
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.AppAmend
import kotlinx.android.synthetic.main.activity_cancellation_retention.*
import unnamed.AmendAction
import unnamed.AppComponentHolder
import unnamed.CallbackHolder
import io.reactivex.internal.observers.ConsumerSingleObserver
import unnamed.CancellationClickTracker
import unnamed.CancellationRetentionViewContract
import unnamed.ConfirmDialogFragment
import unnamed.CoroutineHost
import unnamed.CustomTabsLauncher
import unnamed.ErrorMessages
import unnamed.HandsetUtils
import unnamed.LoadingFragmentFactory
import unnamed.NotAmendableAction
import unnamed.OpenUrlAction
import unnamed.BaseActivity
import unnamed.ShowErrorCallback
import unnamed.DialogCallback
import unnamed.FunctionConsumer
import unnamed.StringUtils
import unnamed.TripBookingMapper
import unnamed.TripStatusMapper
import unnamed.hide
import unnamed.show

class CancellationRetentionActivity : BaseActivity(), CancellationRetentionViewContract,
    View.OnClickListener, ConfirmDialogFragment.ConfirmDialogListener {

    override fun getAnalyticsKey() = "CancellationRetention"
    override fun getLayoutResource() = R.layout.activity_cancellation_retention

    /**
     * Lateinit: onClick and onDestroy rely on onCreate having assigned it first.
     */
    lateinit var presenter: CoroutineHost
    lateinit var phoneNumber: String
    lateinit var openingTimes: String
    lateinit var trip: Trip

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val tripData = intent.getStringExtra("extra.trip")
        trip = TripBookingMapper.parseTrip(tripData)
        // checkNotNull throws IllegalStateException during creation if either the opening-times or
        // the phone-number extra is missing.
        openingTimes = checkNotNull(intent.getStringExtra("extra.openingTimes"))
        phoneNumber = checkNotNull(intent.getStringExtra("extra.phoneNumber"))

        // All four buttons share this activity as their listener, and onClick tells them apart by
        // view id.
        keepVoucherButton.setOnClickListener(this)
        cancelArrangementButton.setOnClickListener(this)
        callButton.setOnClickListener(this)
        infoIcon.setOnClickListener(this)

        val storeNavigator = this
        val action: AmendAction = CallbackHolder(storeNavigator, DialogCallback(this))

        presenter = CoroutineHost(trip, openingTimes, CancellationClickTracker(this), ShowErrorCallback(this), action)
        // The view must be attached before the requireView() calls below.
        presenter.attach(this)

        // The options stay visible only when the booking is amendable and the supplier is not paid
        // locally; in every other case hideOptions runs.
        if (trip.additionalAppInfo.bookingStatus.isAmendable && !trip.vehicleInfo.supplier.isPayableLocally) {
        } else {
            presenter.requireView().hideOptions()
        }

        val price = trip.additionalAppInfo.formattedPrices.formattedCancelFee
        // The `!!` operators here and on the reference throw a NullPointerException if the trip
        // has no formatted cancel fee or no booking reference.
        presenter.requireView().showCancellationFee(price!!)

        val reference = trip.booking.reference
        presenter.requireView().showReference(reference!!)

        // This local shadows the field and takes the presenter's copy of the opening times.
        val openingTimes = presenter.openingTimes
        presenter.requireView().showOpeningTimes(openingTimes)

    }

    override fun onClick(clickedView: View?) {
        val viewId = clickedView?.id
        // A null clicked view gives a null id, which matches no branch.
        when (viewId) {
            keepVoucherButton.id -> {
                // With no network, only the snackbar is shown and no amendment path runs.
                if (!presenter.connectivity.isNetworkAvailable()) {
                    presenter.requireView().showNoNetworkError()
                } else {
                    val amendAction = presenter.amendAction
                    // When the amend action is available, the loading overlay is shown and the
                    // amendment single reports to the presenter. The observer goes into
                    // presenter.disposables so that onDestroy can dispose it if the load is still
                    // running.
                    if (amendAction.isAvailable()) {
                        presenter.requireView().showLoading()
                        val amendment = amendAction.load()
                        val observer = ConsumerSingleObserver(
                            FunctionConsumer(6, presenter::onAmendment),
                            FunctionConsumer(6, presenter::onAmendmentError)
                        )
                        amendment.subscribe(observer)
                        presenter.disposables.add(observer)
                    } else {
                        val trip = presenter.trip
                        // If an amend link exists, a non-blank amend URL opens in a browser tab,
                        // and a blank one leads to the not-amendable dialog. The `!!` requires
                        // getAmendUrl to be non-null whenever findAmendLink is.
                        if (TripBookingMapper.findAmendLink(trip) != null) {
                            val view = presenter.requireView()
                            val url = TripStatusMapper.getAmendUrl(trip)!!
                            view.handleAction(if (!StringUtils.isBlank(url)) OpenUrlAction(url) else NotAmendableAction())
                        } else {
                            // With no amend link, the presenter is asked to request the amendment
                            // while the loading overlay shows.
                            presenter.requireView().showLoading()
                            presenter.requestAmendment()
                        }
                    }
                }
            }
            cancelArrangementButton.id -> presenter.requireView().navigateBack()
            callButton.id -> presenter.requireView().dialPhoneNumber()
            infoIcon.id -> {
                // The info icon both animates and records a tracking click.
                presenter.requireView().wobbleIcon()
                presenter.clickTracker.trackCancellationClick()
            }
        }
    }

    override fun dialPhoneNumber() {
        val dialString = "tel:$phoneNumber"
        startActivity(Intent(Intent.ACTION_DIAL, Uri.parse(dialString)))
    }

    override fun navigateBack() {
        super.onBackPressed()
    }

    override fun openAmendment(appAmend: AppAmend) {

        // The amend data and the trip are both serialized to JSON strings, because the amendment
        // activity receives them as string extras.
        val appAmendString = Gson().toJsonTree(appAmend, AppAmend::class.java).toString()
        val tripData = Gson().toJson(trip)

        lateinit var intent: Intent
        // The experiment flag chooses only the target activity; both variants get the same two
        // extras.
        if (AppComponentHolder.get(this).experimentsModule().experiments.isAmendmentVarBEnabled()) {
            intent = Intent(this, AmendmentActivityVarB::class.java)
        } else {
            intent = Intent(this, AmendmentActivityVarA::class.java)
        }
        intent.putExtra("extra.app_amend", appAmendString)
        intent.putExtra("extra.trip", tripData)
        startActivity(intent)
    }

    override fun showCancellationFee(price: String) {
        cancellationFee.text = price
    }

    /**
     * Shows the overlay, puts a generic loading fragment into it and hides the main container;
     * either view is skipped if the layout lacks it. commitAllowingStateLoss lets the transaction
     * run even after state has been saved, at the cost of it being lost on restore.
     */
    override fun showLoading() {
        val type = LoadingFragmentFactory.LoadingType.GENERIC
        val activity = this
        // 2131363034 is the loading overlay container
        val loadingContainer = activity.findViewById<View>(2131363034)
        val container = activity.findViewById<View>(com.google.android.material.R.id.container)
        if (loadingContainer != null) {
            loadingContainer.show()
            activity.supportFragmentManager.beginTransaction()
                .replace(2131363034, LoadingFragmentFactory.createFragment(type, resources, null), null)
                .commitAllowingStateLoss()
        }
        if (container != null) {
            container.hide()
        }
    }

    /**
     * Reverses showLoading: it removes the loading fragment if one is present, hides the overlay
     * and shows the main container again. Calling it while nothing is loading is harmless because
     * the fragment lookup returns null.
     */
    override fun hideLoading() {
        val activity = this
        val loadingContainer = activity.findViewById<View>(2131363034)
        val container = activity.findViewById<View>(com.google.android.material.R.id.container)
        if (loadingContainer != null) {
            val fragment = activity.supportFragmentManager.findFragmentById(2131363034)
            if (fragment != null) {
                activity.supportFragmentManager.beginTransaction()
                    .remove(fragment)
                    .commitAllowingStateLoss()
            }
            loadingContainer.hide()
        }
        if (container != null) {
            container.show()
        }
    }

    override fun hideOptions() {
        optionsContainer.hide()
    }

    override fun showServerError() {

        // A fixed error code is passed together with the generic server-error text, which serves
        // as the fallback message.
        val snackText = ErrorMessages.getErrorMessage(this, 9999, getString(R.string.androidp_preload_error_server))
        Snackbar.make(findViewById<View>(android.R.id.content), snackText, Snackbar.LENGTH_LONG).show()

    }

    override fun showNoNetworkError() {
        val snackText = getString(R.string.androidp_preload_no_network_error)
        Snackbar.make(findViewById<View>(android.R.id.content), snackText, Snackbar.LENGTH_LONG).show()
    }

    override fun onLeftClicked(requestCode: Int) {
        // Left button clicked event
    }

    /**
     * Request code 100 is the code handleAction gives the not-amendable dialog, so its right
     * button dials the direct number; nothing happens if the store holds no value.
     */
    override fun onRightClicked(requestCode: Int) {
        when (requestCode) {
            100 -> {

                if (AppComponentHolder.get(this).helloModule().helloStore.get() != null) {
                    val hello = AppComponentHolder.get(this).helloModule().helloStore.get()!!
                    val number = hello.directDialPhoneNumber
                    startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel: $number")))
                }
            }
        }
    }

    override fun wobbleIcon() {
        infoIcon.startAnimation(AnimationUtils.loadAnimation(this, R.anim.wobble))
    }

    override fun showReference(reference: String) {
        referenceNumber.text = reference
    }

    /**
     * Only two action types are handled and any other is ignored. The not-amendable dialog is
     * shown only when the store has a phone number; it carries the title plus that number, cancel
     * and call-now buttons, request code 100 and this activity as listener, and it is posted
     * through HandsetUtils.runOnHandler.
     */
    override fun handleAction(eb: Any) {
        if (eb is OpenUrlAction) {
            CustomTabsLauncher.launchCustomTab(this, Uri.parse(eb.url))
        } else if (eb is NotAmendableAction) {
            if (AppComponentHolder.get(this).helloModule().helloStore.get() != null) {
                val title: String = getString(R.string.androidp_preload_amend_not_amendable)
                val hello = AppComponentHolder.get(this).helloModule().helloStore.get()!!
                val number = hello.directDialPhoneNumber
                HandsetUtils.runOnHandler(this, ConfirmDialogFragment.newInstance("", "$title $number",
                        getString(R.string.androidp_preload_cancel), getString(R.string.androidp_preload_callnow), 100, this),
                        supportFragmentManager)
            }
        }
    }

    override fun showOpeningTimes(openingTimes: String) {
        officeOpeningTimes.text = openingTimes
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the view drops the presenter's reference to this destroyed activity, and
        // disposing the subscriptions stops pending amendment callbacks from reaching it.
        presenter.view = null
        presenter.disposables.dispose()
    }

    companion object {
        const val defaultCode = 0
    }

}
