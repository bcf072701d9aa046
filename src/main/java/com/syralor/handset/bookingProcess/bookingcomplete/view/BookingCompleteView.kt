/*
 * Shows the confirmation screen after a booking. setupView inflates the layout, wires the buttons,
 * adds a protection cell unless the emergency contact number is empty, and then builds a
 * BookingCompletePresenter and attaches this view to it. After that the presenter drives the
 * screen through the TripDetailsView callbacks below, which toggle visibility or bind data into
 * child views. The click handlers and handleResult all use the presenter, so setupView must run
 * before any of them.
 */
package com.syralor.handset.bookingProcess.bookingComplete.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import com.syralor.handset.R
import com.syralor.handset.analytics.AppEventTrackingService
import com.syralor.handset.bookingProcess.bookingComplete.model.BookingCompleteOSDependants
import com.syralor.handset.bookingProcess.bookingComplete.model.BookingCompleteResources
import com.syralor.handset.trips.ui.view.ExcessProtectionCell
import com.syralor.handset.trips.ui.view.FullProtectionCell
import com.syralor.network.response.AppLoyaltyPointsAndDiscountsRS
import com.syralor.handset.model.response.Booking
import com.syralor.network.response.Vehicle
import kotlinx.android.synthetic.main.view_booking_complete.view.*
import unnamed.ActivityReference
import unnamed.BookingCompletePresenter
import unnamed.CalendarEventListener
import unnamed.DataProvider
import unnamed.ExperimentsRepositoryImpl
import unnamed.FadeOutListener
import unnamed.IDataProvider
import unnamed.InsuranceCell
import unnamed.NotificationSettings
import unnamed.ProtectionPresenter
import unnamed.TripDetailsView
import unnamed.hide
import unnamed.isDirectDial
import unnamed.isEmpty

class BookingCompleteView : LinearLayout, TripDetailsView {

    /**
     * Set only in initPresenter; reading it before setupView has run throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: BookingCompletePresenter
    /**
     * Stays null when the emergency contact number is empty, so setExcessProtectionCell then does
     * nothing.
     */
    private var protectionCell: InsuranceCell? = null

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0, 0)
    constructor(context: Context) : this(context, null, 0, 0)

    fun setupView(activity: ActivityReference,
                  hubExperimentVariant: Boolean,
                  toMapWithoutBooking: Boolean,
                  booking: Booking,
                  rewardPointsData: AppLoyaltyPointsAndDiscountsRS?) {

        // Inflates the layout into this view first; the synthetic view properties used below look
        // up their children inside it, so they would not be found before this call.
        View.inflate(context, R.layout.view_booking_complete, this)
        btn_manage_booking.setOnClickListener { onManageBookingClicked() }
        view_earned_points.setOnClickListener { presenter.loyaltyPointsClicked() }
        // Tapping the calendar button calls showProgress directly, which swaps the button for the
        // added-to-calendar layout.
        btn_add_trip_to_calendar.setOnClickListener { showProgress()  }
        lyt_trip_added_to_calendar.setOnClickListener { }

        val emergencyContactNumber = (DataProvider.getInstance(context) as IDataProvider).helloRepository.emergencyContactNumber
        val experiments = ((DataProvider.getInstance(context) as IDataProvider).experimentsRepository as ExperimentsRepositoryImpl).experiments

        // An empty number hides the divider and the placeholder and adds no cell, which leaves
        // protectionCell null.
        if (emergencyContactNumber.isEmpty()) {
            showEmptyState()
        } else {
            // true picks FullProtectionCell and false picks ExcessProtectionCell; either one is
            // kept in protectionCell so the presenter can reach it later.
            val excessCell = when (experiments.isFullProtectionTripDetailsEnabled()) {
                true -> FullProtectionCell(context)
                else -> ExcessProtectionCell(context)
            }
            protectionCell = excessCell
            view_excess_protection_cell_placeholder.addView(excessCell)
        }

        // Runs last, so the presenter's calls back into this view find the inflated children and
        // the protection cell already in place.
        initPresenter(activity,
                booking,
                hubExperimentVariant,
                toMapWithoutBooking, rewardPointsData)
    }

    /**
     * Arguments are passed by position, so hubExperimentVariant arrives here as
     * isLoyaltyPointsExperimentEnabled and toMapWithoutBooking as isComingFromNearestCar.
     */
    private fun initPresenter(activity: ActivityReference,
                              booking: Booking,
                              isLoyaltyPointsExperimentEnabled: Boolean,
                              isComingFromNearestCar: Boolean, rewardPointsData: AppLoyaltyPointsAndDiscountsRS?) {
        val resources = BookingCompleteResources(context)
        val steps = BookingCompleteOSDependants(context, activity)
        val pushNotificationService = NotificationSettings
        this.presenter = BookingCompletePresenter(resources,
                steps,
                booking,
                isLoyaltyPointsExperimentEnabled,
                isComingFromNearestCar,
                rewardPointsData,
                (DataProvider.getInstance(context) as IDataProvider).helloRepository,
                ((DataProvider.getInstance(context) as IDataProvider).experimentsRepository as ExperimentsRepositoryImpl).experiments,
                pushNotificationService = pushNotificationService, isDirectDial = (DataProvider.getInstance(context) as IDataProvider).isDirectDial
        )
        // Attaching hands this view to the presenter, which then calls back through the
        // TripDetailsView methods below.
        this.presenter.attachView(this)
    }

    fun onManageBookingClicked() {
        // Navigation goes through the presenter's osDependants rather than through this view.
        presenter.osDependants.navigateToManageBooking()
    }

    override fun showBookingFailed(reference: String, phoneNumber: String, callback: CalendarEventListener) {
        view_booking_complete_failed.bindFailureContent(reference, phoneNumber, callback)
        view_booking_complete_failed.visibility = View.VISIBLE
    }

    override fun showBookingSuccess(firstName: String, supplier: String, email: String, bookingReference: String) {
        view_booking_complete_success.bindSuccessContent(firstName, supplier, email, bookingReference)
        view_booking_complete_success.visibility = View.VISIBLE
    }

    override fun showCarView(activity: ActivityReference?, rewardPointsData: AppLoyaltyPointsAndDiscountsRS?, vehicle: Vehicle, firstName: String, isFIS: Boolean, showLoyaltyPointsBox: Boolean, showBestPriceUI: Boolean) {
        view_booking_complete_car_view.bindVehicle(activity, rewardPointsData, vehicle, firstName, isFIS, showLoyaltyPointsBox, showBestPriceUI)
        view_booking_complete_car_view.setHubEarnedPointsBoxOnClickListener(View.OnClickListener { })
    }

    /**
     * Shows the added-to-calendar layout and hides the add button; showFooter reverses exactly
     * these two changes.
     */
    override fun showProgress() {
        lyt_trip_added_to_calendar.visibility = View.VISIBLE
        btn_add_trip_to_calendar.visibility = View.GONE
    }

    override fun hideProgress() {
        lyt_add_trip_to_cal.visibility = View.VISIBLE
    }

    override fun showHeader() {
        // Fades the opt-in view to fully transparent over 250 ms and gives the view to
        // FadeOutListener for when the animation ends.
        pushNotificationOptInView.animate().alpha(0f).setDuration(250L).setListener(FadeOutListener(pushNotificationOptInView))
    }

    override fun showFooter() {
        btn_add_trip_to_calendar.visibility = View.VISIBLE
        lyt_trip_added_to_calendar.visibility = View.GONE
    }

    override fun showError(text: String) {
        // The Snackbar is anchored to the child with id container, looked up inside this view.
        Snackbar.make(findViewById<RelativeLayout>(R.id.container), text, Snackbar.LENGTH_SHORT).show()
    }

    override fun showMessage(bookingReference: String) {
        // Nothing appears on screen; this starts a tracking job that carries a booking
        // confirmation intent for the given reference.
        AppEventTrackingService.startTrackingJob(context,
                AppEventTrackingService.bookingConfirmationIntent(context, bookingReference))
    }

    override fun showEmptyState() {
        view_divider_bottom.hide()
        view_excess_protection_cell_placeholder.hide()
    }

    override fun refresh() {
        // Makes the push notification opt-in view visible and sends taps on its text to the
        // presenter; showHeader later fades the view out.
        pushNotificationOptInView.visibility = View.VISIBLE
        pushNotificationOptInView.findViewById<TextView>(R.id.enablePushNotificationText).let { enablePushNotificationText ->
            enablePushNotificationText.setOnClickListener { presenter.onEnablePushNotificationClick() }
        }
    }

    override fun setExcessProtectionCell(presenter: ProtectionPresenter) {
        // With no cell created, the safe call drops the presenter.
        protectionCell?.setPresenter(presenter)
    }

    fun handleResult(requestCode: Int, resultCode: Int, data: Any) {
        // Results go to the presenter unchanged.
        presenter.onTripListResult(requestCode, resultCode, data)
    }

}
