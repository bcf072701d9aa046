/*
 * Shows a booking being amended as a column of cells for vehicle, supplier, dates and locations,
 * flight, driver, extras and protection, plus price lines for what is payable today and at pickup.
 * The working state lives in appAmend. It is parsed from the launching intent, replaced whenever a
 * child editing screen returns "extra.app_amend" or a reset reply arrives, and each replacement
 * re-runs populateAmendCells. Tapping a cell records pendingAction and opens an editing screen.
 * Continuing may first show a one-way warning, then an optional additional-fee request, then the
 * amend request. handleResponse routes the amend reply by pendingAction, so pendingAction must be
 * set before each request.
 */
package com.syralor.handset.amend.amendment

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.format.DateUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.amend.AmendBaseActivity
import com.syralor.handset.amend.AmendDriverDetailsActivity
import com.syralor.handset.amend.AmendExtrasActivity
import com.syralor.handset.amend.AmendFlightDetailsActivity
import com.syralor.handset.amend.AmendPickupDropoffActivity
import com.syralor.handset.amend.AmendProtectionActivity
import com.syralor.handset.amend.AmendSummaryActivity
import com.syralor.handset.amend.AmendSupplierActivity
import com.syralor.handset.amend.AmendVehicleActivity
import com.syralor.handset.amend.summary.ui.view.AmendSummaryActivityVarB
import com.syralor.handset.model.response.AppAdditionalFeeRS
import com.syralor.handset.model.response.BaseResponse
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.AmendChanges
import com.syralor.handset.model.response.gson.AmendedPrices
import com.syralor.handset.model.response.gson.ApiExtraNew
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.handset.model.response.gson.ChangeDriverDetails
import com.syralor.handset.model.response.gson.ChangeFlightDetails
import com.syralor.handset.model.response.gson.VehicleInfo
import com.syralor.handset.ui.AmendCell
import com.syralor.network.controller.RequestController
import unnamed.ApiHeaderProvider
import unnamed.AppState
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.BaseLoginActivity
import unnamed.BaseRequest
import unnamed.CommonHelper
import unnamed.ConfirmDialogFragment
import unnamed.DerCellPresenter
import unnamed.DerIntents
import unnamed.Freebies
import unnamed.HandsetUtils
import unnamed.ErrorMessages
import unnamed.HelloRequester
import unnamed.IconDrawable
import unnamed.LoadingDialogFragment
import unnamed.NetworkChecker
import unnamed.SearchTextFormatter
import unnamed.TripBookingMapper
import unnamed.TripStatusMapper

class AmendmentActivityVarB : BaseLoginActivity(), View.OnClickListener {

    /**
     * Parsed from the "extra.trip" JSON at load. It is the source for the reset request and for
     * the protection booking session, and is passed to every child screen.
     */
    var trip: Trip? = null
    /**
     * Current amend state. Cells, prices and the change flags checked by hasAmendChanges are all
     * read from here.
     */
    var appAmend: AppAmend? = null
    /**
     * Replaced in submitAmendRequest, so onBackPressed cancels whichever controller made the
     * latest request.
     */
    var requestController: RequestController? = null
    /**
     * Holds one ACTION_* value naming the reply the data handler expects. Branches reset it to
     * ACTION_NONE once handled. INITIAL_STATE (0) matches no branch, so a reply that arrives
     * before any action does nothing.
     */
    var pendingAction = INITIAL_STATE
    /**
     * Set only by a successful additional-fee reply, and forwarded to the summary screen when
     * non-null.
     */
    var additionalFeeResponse: AppAdditionalFeeRS? = null
    var loadingDialog: LoadingDialogFragment? = null
    var confirmDialog: ConfirmDialogFragment? = null
    /**
     * Booking reference and driver email for the amend request; built once in loadAmendFromIntent.
     */
    var bookingStore: BookingStore? = null

    override fun getAnalyticsKey(): String? = "TripAmend"
    override fun getLayoutResource(): Int = R.layout.amend_activity_varb
    override fun getToolbarTitle(): Int = R.string.androidp_preload_amendMyBooking

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // When the shared config needs a refresh, loading waits for onHelloFinishedAfterTimeout so
        // the cells are bound against current config; otherwise the intent is loaded straight
        // away.
        val shouldReload = HelloRequester.needsRefresh(AppComponentHolder.get(this).helloComponent().helloRepository.get())
        if (shouldReload) {
            handleHelloTimeout()
        } else {
            loadAmendFromIntent()
        }
    }

    override fun onHelloFinishedAfterTimeout(success: Boolean) {
        super.onHelloFinishedAfterTimeout(success)
        // Loads the intent whether the refresh succeeded or not.
        loadAmendFromIntent()
    }

    /**
     * Parses both intent extras, binds the cells only when the amend JSON yields an object, then
     * sets up the controller and booking store that later requests need. Marking changesMade false
     * records the freshly loaded state as unedited.
     */
    fun loadAmendFromIntent() {
        val intent = intent
        val appAmendJson = intent.getStringExtra("extra.app_amend")
        trip = TripBookingMapper.parseTrip(intent.getStringExtra("extra.trip"))
        // Gson returns null for a null string, so a missing extra leaves appAmend null and skips
        // the cell binding below.
        appAmend = Gson().fromJson(appAmendJson, AppAmend::class.java)
        if (appAmend != null) populateAmendCells(appAmend!!)
        requestController = RequestController(this, ApiHeaderProvider.provide(this))
        bookingStore = BookingStore().apply {
            bookingRef = trip?.booking?.reference
            email = trip?.booking?.getDriverInfo()?.email
        }
        appAmend?.setChangesMade(false)
    }

    /**
     * Rebinds every cell and price line from the given AppAmend. It runs on load, after each child
     * screen returns and after a reset reply, so each call must fully restate visibility and text
     * rather than rely on the previous binding.
     */
    fun populateAmendCells(appAmend: AppAmend) {
        // A default AmendChanges is used when none is present, so the change-flag reads below do
        // not dereference null.
        val changes: AmendChanges = appAmend.amendOptions?.changes ?: AmendChanges()

        findViewById<AmendCell>(R.id.btn_vehicle_amend).setOnClickListener(this)
        val vehicleWithOrSimilar = "${appAmend.amendOptions?.vehicleInfo?.vehicle?.name} ${resources.getString(R.string.androidp_preload_orSimilar)}"
        findViewById<AmendCell>(R.id.btn_vehicle_amend).bind(
            getString(R.string.rcicons_outlined_car),
            buildChangeLabel(getString(R.string.androidp_preload_yourcar), changes.isVehicleChanged),
            vehicleWithOrSimilar
        )


        findViewById<AmendCell>(R.id.btn_supplier_amend).setOnClickListener(this)
        // With a rating, the name, two spaces and the score are joined; a score of 8.5 yields "8.5
        // / 10" after the name.
        val vehicleSupplierNameWithRating = buildString {
            append(appAmend.amendOptions.vehicleInfo.supplier.name)
            append(" ")
            appAmend.amendOptions.additionalInfo.supplierRating?.let {
                if (it.ratingsScore != null) append(" ").append("${it.ratingsScore} / 10")
            }
        }

        findViewById<AmendCell>(R.id.btn_supplier_amend).setOnClickListener(this)
        findViewById<AmendCell>(R.id.btn_supplier_amend).bind(
            getString(R.string.rcicons_outlined_rental_desk),
            buildChangeLabel(getString(R.string.androidp_preload_your_supplier), changes.isSupplierChanged),
            vehicleSupplierNameWithRating
        )

        findViewById<AmendCell>(R.id.btn_datetime_location_amend).setOnClickListener(this)
        // Both dates are formatted with DATE_FORMAT: date and year with an abbreviated month, no
        // time.
        val pickupDateTime = appAmend.amendOptions.basket.pickUpDate.javaDate
        val dropoffDateTime = appAmend.amendOptions.basket.dropOffDate.javaDate
        val pickupDateAsText = DateUtils.formatDateTime(this, pickupDateTime.time, DATE_FORMAT)
        val pickupLocationName = DateUtils.formatDateTime(this, dropoffDateTime.time, DATE_FORMAT)
        // Two lines: the first joins the pickup date and pickup location name, the second joins
        // the date held in pickupLocationName and the drop-off location name.
        val matchData = "${pickupDateAsText}, ${appAmend.amendOptions.basket.pickUpLocation.name}" + "\n" +
                "${pickupLocationName}, ${appAmend.amendOptions.basket.dropOffLocation.name}"
        findViewById<AmendCell>(R.id.btn_datetime_location_amend).bind(
            getString(R.string.rcicons_outlined_drop_off),
            buildChangeLabel(getString(R.string.androidp_preload_amend_pickup_and_dropoff), changes.isPickUpAndDropOffChanged),
            matchData
        )

        findViewById<AmendCell>(R.id.btn_flight_amend).setOnClickListener(this)
        // A null or empty flight number is shown as "na".
        val flightNumber = appAmend.amendOptions.basket.flightNumber.takeIf { !it.isNullOrEmpty() } ?: "na"
        findViewById<AmendCell>(R.id.btn_flight_amend).bind(
            getString(R.string.rcicons_outlined_aeroplane),
            buildChangeLabel(getString(R.string.androidp_preload_flightnumbercaps), changes.isFlightDetailsChanged),
            flightNumber
        )

        // Both views are made visible first so that a rebind can reveal them again after the
        // supplier changes; only the else branch below hides them.
        findViewById<AmendCell>(R.id.btn_flight_amend).visibility = View.VISIBLE
        findViewById<View>(R.id.divider2).visibility = View.VISIBLE

        // The flight cell is only shown for airport suppliers
        if (appAmend.amendOptions.getVehicleInfo() != null && (appAmend.amendOptions.getVehicleInfo().supplier.locType.isNotEmpty() &&
                    appAmend.amendOptions.getVehicleInfo().supplier.locType.contains("Airport"))) {
        }  else {
            findViewById<AmendCell>(R.id.btn_flight_amend).visibility = View.GONE
            findViewById<View>(R.id.divider2).visibility = View.GONE
        }

        findViewById<AmendCell>(R.id.btn_driver_amend).setOnClickListener(this)
        val driverString = "${getString(R.string.androidp_preload_driver)} - ${appAmend.amendOptions.basket.firstname} ${appAmend.amendOptions.basket.lastname}"
        findViewById<AmendCell>(R.id.btn_driver_amend).bind(
            getString(R.string.rcicons_outlined_steering_wheel),
            buildChangeLabel(getString(R.string.androidp_preload_leaddriver_updated), changes.isDriverDetailsChanged),
            driverString
        )

        // Sign picks the label: a positive amount shows the extra-to-pay text, a negative one (for
        // example -12.5) the refund text, and exactly zero hides the line. If the formatted string
        // is null, the line stays visible with its previous text.
        displayedPrices?.let { prices ->
            findViewById<TextView>(R.id.amend_payable_today_text_view).visibility = View.VISIBLE
            if (prices.payableTodayPriceInBookingCurrency > 0) {
                prices.formattedPayableTodayPriceInBookingCurrency?.let {
                    val extraPayToday = getString(R.string.androidp_preload_extra_pay_today)
                    findViewById<TextView>(R.id.amend_payable_today_text_view).text = buildPriceSpan(extraPayToday, it)
                }
            } else if (prices.payableTodayPriceInBookingCurrency < 0) {
                prices.formattedPayableTodayPriceInBookingCurrency?.let {
                    val refundYou = getString(R.string.androidp_preload_refund_you)
                    findViewById<TextView>(R.id.amend_payable_today_text_view).text = buildPriceSpan(refundYou, it)
                }
            } else {
                findViewById<TextView>(R.id.amend_payable_today_text_view).visibility = View.GONE
            }
        }

        // The pickup line appears only under the summary experiment and follows the same sign
        // rule, in local currency.
        val pickupPrices = displayedPrices
        val experiments = AppComponentHolder.get(this).experimentsModule().experiments
        if (!experiments.isAmendSummaryVarBEnabled()) {
            findViewById<TextView>(R.id.amend_payable_at_the_pickup_text_view).visibility = View.GONE
        } else {
            pickupPrices?.let { prices ->
                findViewById<TextView>(R.id.amend_payable_at_the_pickup_text_view).visibility = View.VISIBLE
                if (prices.payableAtPickupPriceInLocalCurrency > 0) {
                    prices.formattedPayableAtPickupPriceInLocalCurrency?.let {
                        val totalPayablePickup = getString(R.string.androidp_preload_total_payable_pu)
                        findViewById<TextView>(R.id.amend_payable_at_the_pickup_text_view).text = buildPriceSpan(totalPayablePickup, it)
                    }
                } else if (prices.payableAtPickupPriceInLocalCurrency < 0) {
                    prices.formattedPayableAtPickupPriceInLocalCurrency?.let {
                        val lessPayPickup = getString(R.string.androidp_preload_less_pay_pu)
                        findViewById<TextView>(R.id.amend_payable_at_the_pickup_text_view).text = buildPriceSpan(lessPayPickup, it)
                    }
                } else {
                    findViewById<TextView>(R.id.amend_payable_at_the_pickup_text_view).visibility = View.GONE
                }
            }
        }

        val isExtrasChanged = changes.isLocalExtrasChanged
        val finalExtraList: MutableList<ApiExtraNew> = arrayListOf()

        // Only extras still available are listed. For entries (2, "A") and (1, "B") the text
        // becomes "2 X A, 1 X B", since no separator follows the last item. An empty list leaves
        // the select-your-extras prompt.
        val extrasStillhaveList  = appAmend.amendOptions.localExtraOptions.extrasStillAvailable

        for (extra in extrasStillhaveList) {
            finalExtraList.add(extra.newExtraInfo)
        }
        var extraBuilder = getString(R.string.androidp_preload_select_your_extras)
        if (finalExtraList.size > 0) {
            extraBuilder = ""
            for(i in 0 until finalExtraList.size){

               val apiExtraNew = finalExtraList.get(i)

                var seperator = if((i != finalExtraList.size-1) && (finalExtraList.size >1)) ", " else ""
                extraBuilder = StringBuilder(extraBuilder)
                    .append(apiExtraNew.extra.amount)
                    .append(" X ")
                    .append(apiExtraNew.extra.name)
                    .append(seperator)
                    .toString()
            }
        }
        findViewById<AmendCell>(R.id.btn_extra_amend).setOnClickListener(this)
        findViewById<AmendCell>(R.id.btn_extra_amend).bind(
            getString(R.string.rcicons_outlined_plus_in_circle),
            buildChangeLabel(getString(R.string.androidp_preload_trip_feedback_header_extras), isExtrasChanged),
            extraBuilder
        )

        // The extras cell is hidden only when there are neither other available extras nor extras
        // still available.
        val emptyExtraList = appAmend.amendOptions.localExtraOptions.otherAvailableExtras
        val extraStillHaveList = appAmend.amendOptions.localExtraOptions.extrasStillAvailable
        findViewById<AmendCell>(R.id.btn_extra_amend).visibility = View.VISIBLE
        if (emptyExtraList.isEmpty() && extraStillHaveList.isEmpty()){
            findViewById<AmendCell>(R.id.btn_extra_amend).visibility = View.GONE
        }
        val isDerAmend = changes.isDerChanged
        findViewById<com.syralor.handset.amend.view.AmendCell>(R.id.btn_der_amend).setOnClickListener(this)
        val appComponent: AppComponent = AppComponentHolder.get(this) as AppComponent
        val appConfig = appComponent.helloComponent().helloRepository.get()

        var isMobile = false

        // isMobile keeps whatever value the callback has set by the time the presenter is built,
        // and stays false if the callback has not run.
        Freebies.checkHelloTrip(appConfig, trip) { isMobile = it }

        val mapCheck = CommonHelper.getCurrentDer(appAmend)

        // The presenter receives the current selection from CommonHelper plus the availability,
        // taken, changed and mobile flags, and binds the protection cell from them.
        DerCellPresenter(
            context = this,
            trueOrFalse = mapCheck,
            isAvailableOnCurrentBookingItem = appAmend.amendOptions.derOptions.isAvailableOnCurrent,
            isDerCurrentlyTaken = appAmend.amendOptions.derOptions.isCurrentlyTaken,
            isDerChange = isDerAmend,
            isMobile = isMobile,
        ).bind(findViewById<com.syralor.handset.amend.view.AmendCell>(R.id.btn_der_amend))

        findViewById<AmendCell>(R.id.btn_extra_amend).setOnClickListener(this)
        // The layout and the continue button lead to the same continue branch in onClick.
        findViewById<RelativeLayout>(R.id.relative_layout_4).setOnClickListener(this)
        findViewById<TextView>(R.id.button_bar_continue).setOnClickListener(this)

    }

    /**
     * New prices are shown only when present and their payable-today amount is not exactly 0.0.
     * For example, new prices with 0.0 payable today fall back to originalPrices, as does a basket
     * with no new prices.
     */
    val displayedPrices: AmendedPrices?
        get() {
            val hasFx = appAmend?.amendOptions?.basketPrices?.newPrices != null
            val newPayableToday = appAmend?.amendOptions?.basketPrices?.newPrices?.payableTodayPriceInBookingCurrency
            return if (!hasFx || (newPayableToday == 0.0)) {
                appAmend?.amendOptions?.basketPrices?.originalPrices
            } else {
                appAmend?.amendOptions?.basketPrices?.newPrices
            }
        }

    /**
     * Adds the reset item with an icon drawn in white from the outlined icon font asset.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.amend_reset, menu)
        val item = menu.findItem(R.id.menu_reset)
        item.isVisible = true
        val iconFont = Typeface.createFromAsset(assets, "fonts/rc-icons-outlined.ttf")
        val refreshIcon = IconDrawable(this, getString(R.string.rcicons_outlined_refresh), iconFont)
        refreshIcon.setColorResource(R.color.white)
        refreshIcon.setTextSizeResource(R.dimen.rc_icon_text_small_text_size)
        item.setIcon(refreshIcon)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_reset -> {
                val title = resources.getString(R.string.androidp_preload_amend_reset)
                val message = resources.getString(R.string.androidp_preload_amend_reset_question)
                val cancel = resources.getString(R.string.androidp_preload_cancel)
                // The reset title doubles as the confirm button label. Confirming arrives in
                // onRightClicked as DIALOG_RESET because this activity is passed as the listener.
                val fragment = ConfirmDialogFragment.newInstance(title, message, cancel, title, DIALOG_RESET,this)
                HandsetUtils.runOnHandler(this, fragment, supportFragmentManager)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * Each cell records pendingAction and opens its editing screen with the current trip and
     * appAmend. The result comes back through onActivityResult, which reloads appAmend from the
     * returned JSON and rebinds.
     */
    override fun onClick(view: View) {
        when (view.id) {
            R.id.btn_vehicle_amend -> {
                pendingAction = ACTION_VEHICLE
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendVehicleActivity::class.java, trip, appAmend), ACTION_VEHICLE)
            }

            R.id.btn_supplier_amend -> {
                pendingAction = ACTION_SUPPLIER
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendSupplierActivity::class.java, trip, appAmend), ACTION_SUPPLIER)
            }

            R.id.btn_datetime_location_amend -> {
                pendingAction = ACTION_PICKUP_DROPOFF
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendPickupDropoffActivity::class.java, trip, appAmend), ACTION_PICKUP_DROPOFF)
            }

            R.id.btn_driver_amend -> {
                pendingAction = ACTION_DRIVER
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendDriverDetailsActivity::class.java, this.trip, appAmend), ACTION_DRIVER)
            }

            // When checkHelloTrip reports true, a booking session built from the trip is stored in
            // AppState and the DerIntents screen receives appAmend as JSON under
            // REQUEST_PROTECTION. Otherwise the AmendProtectionActivity screen is used.
            R.id.btn_der_amend -> {
                pendingAction = ACTION_PROTECTION
                val locTrip = trip
                val appComponent: AppComponent = AppComponentHolder.get(this) as AppComponent
                val appConfig = appComponent.helloComponent().helloRepository.get()
                var isMobile = false
                Freebies.checkHelloTrip(appConfig, locTrip) { isMobile = it }
                if (isMobile) {
                    if (this.trip != null) {
                        val bookingSession = TripBookingMapper.createBookingSession(this.trip!!, this, appAmend, true, false)
                        AppState.setBookingSession(this, bookingSession)
                    }

                    val protectionIntent = DerIntents.createDerIntent(this, true, Gson().toJson(appAmend))
                    startActivityForResult(protectionIntent, REQUEST_PROTECTION)
                } else {
                    startActivityForResult(AmendBaseActivity.createIntent(this@AmendmentActivityVarB, AmendProtectionActivity::class.java, this.trip, appAmend), ACTION_PROTECTION)
                }
            }

            R.id.btn_extra_amend -> {
                pendingAction = ACTION_LOCAL_EXTRAS
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendExtrasActivity::class.java, this.trip, appAmend), ACTION_PROTECTION)
            }

            R.id.btn_flight_amend -> {
                pendingAction = ACTION_FLIGHT
                startActivityForResult(AmendBaseActivity.createIntent(this, AmendFlightDetailsActivity::class.java, this.trip, appAmend), ACTION_FLIGHT)
            }

            // The warning shows only when the vehicle is not payable locally and the pickup and
            // drop-off differ by name or country, or differ by city while the pickup/drop-off or
            // supplier flag is set. Same name and country with a different city but no change
            // flags gives no warning. After the warning, onRightClicked continues the flow.
            R.id.relative_layout_4, R.id.button_bar_continue -> {
                val supplier = appAmend?.amendOptions?.basket?.pickUpLocation
                val dropLoc = appAmend?.amendOptions?.basket?.dropOffLocation
                val isPay = appAmend?.amendOptions?.vehicleInfo?.isPayableLocally
                // Warn about possible one-way fees when drop-off differs from pick-up
                if (isPay != null && appAmend?.amendOptions?.vehicleInfo?.isPayableLocally == false &&
                    (supplier?.name != dropLoc?.name || supplier?.country != dropLoc?.country ||
                        (supplier?.city != dropLoc?.city &&
                            ((appAmend?.amendOptions?.changes?.isPickUpAndDropOffChanged != null &&
                                appAmend?.amendOptions?.changes?.isPickUpAndDropOffChanged == true) ||
                                (appAmend?.amendOptions?.changes?.isSupplierChanged != null &&
                                    appAmend?.amendOptions?.changes?.isSupplierChanged == true))))) {
                    var confirmMsg = getString(R.string.androidp_preload_additionalfeesmayapplywarning_updated)

                    val headerTitle = getString(R.string.androidp_preload_additionfeeHeader_oneWayRental)
                    val okBT = getString(R.string.androidp_preload_overlay_continue)
                    val cancelBT = getString(R.string.androidp_preload_cancel)

                    confirmDialog = ConfirmDialogFragment.newInstance(headerTitle, confirmMsg, cancelBT, okBT, DIALOG_CONTINUE, this)
                    HandsetUtils.runOnHandler(this, confirmDialog, supportFragmentManager)
                    return
                }
                // Without the warning, the additional-fee request is skipped and the amend is
                // submitted directly.
                showLoadingDialog()
                appAmend?.amendOptions?.vehicleInfo?.let {
                    submitAmendRequest(it)
                }
            }

        }
    }

    /**
     * Keeps the dialog reference so handleResponse can dismiss it when a reply arrives.
     */
    fun showLoadingDialog() {
        val title = resources.getString(R.string.androidp_preload_loading)
        val dialog = LoadingDialogFragment.newInstance(title)
        loadingDialog = dialog
        HandsetUtils.runOnHandler(this, dialog, supportFragmentManager)
    }

    /**
     * Handles data replies. Replies are ignored once the activity is closing or when the request
     * code is not REQUEST_APP_AMEND. Result code 0 is treated as success and the branch is chosen
     * by pendingAction. Any nonzero code shows the unknown-error snackbar and leaves pendingAction
     * as it was. The loading dialog is dismissed for every reply that passes the first check.
     */
    override fun handleResponse(requestCode: Int, resultCode: Int, data: Any) {
        if (isDestroyed || isFinishing || requestCode != REQUEST_APP_AMEND) return
        when {
            resultCode == 0 && pendingAction == ACTION_VEHICLE -> {
                pendingAction = ACTION_NONE
                val dialog = AmendBaseActivity.createIntent(this, AmendVehicleActivity::class.java, trip, data as AppAmend)
                startActivityForResult(dialog, ACTION_VEHICLE)
            }
            resultCode == 0 && pendingAction == ACTION_FLIGHT -> {
                pendingAction = ACTION_NONE
                val dialog = Intent(this, ChangeFlightDetails::class.java)
                dialog.putExtra("AppAmend", Gson().toJson(data as AppAmend))
                startActivityForResult(dialog, ACTION_FLIGHT)
            }
            resultCode == 0 && pendingAction == ACTION_DRIVER -> {
                pendingAction = ACTION_NONE
                val dialog = Intent(this, ChangeDriverDetails::class.java)
                dialog.putExtra("AppAmend", Gson().toJson(data as AppAmend))
                startActivityForResult(dialog, ACTION_DRIVER)
            }
            // The reply to submitAmendRequest opens a summary screen only when at least one change
            // flag is set. Which summary screen depends on the experiment. Trip, amend and any fee
            // reply are forwarded, and the summary result returns under ACTION_REQUEST.
            resultCode == 0 && pendingAction == ACTION_REQUEST -> {
                pendingAction = ACTION_NONE
                val appAmend = data as AppAmend
                if (Companion.hasAmendChanges(appAmend)) {
                    if (AppComponentHolder.get(this).experimentsModule().experiments.isAmendSummaryVarBEnabled()) {
                        val intent = Intent(this, AmendSummaryActivityVarB::class.java)
                        if (trip != null) {
                            intent.putExtra("extra.trip", Gson().toJson(trip))
                        }
                        intent.putExtra("extra.app_amend", Gson().toJson(appAmend))
                        if (additionalFeeResponse != null) {
                            intent.putExtra("extra.fee", additionalFeeResponse)
                        }
                        startActivityForResult(intent, ACTION_REQUEST)
                    } else {
                        val dialog = AmendSummaryActivity.createIntent(this, this.trip, appAmend, additionalFeeResponse)
                        startActivityForResult(dialog, ACTION_REQUEST)
                    }
                } else {
                    val message = getString(R.string.androidp_preload_amend_no_changes_yet)
                    // The snackbar is posted to the UI thread because this handler is invoked from
                    // the request controller.
                    runOnUiThread { showErrorSnackbar(message) }
                }
            }
            // A reset reply replaces the whole amend state and rebinds the cells from it.
            resultCode == 0 && pendingAction == ACTION_RESET -> {
                pendingAction = ACTION_NONE
                appAmend = data as AppAmend
                populateAmendCells(appAmend!!)
            }
            resultCode != 0 -> HandsetUtils.showUnknownErrorSnackbar(this, resultCode)
        }
        loadingDialog?.dismiss()
    }



    /**
     * Replaces appAmend only when the result carries "extra.app_amend", marking it as changed.
     * Without that extra the current state is kept, so a cancelled child screen just leads to a
     * rebind of unchanged data.
     */
    fun applyAmendFromIntent(data: Intent?) {
        data?.getStringExtra("extra.app_amend")?.let { json ->
            appAmend = Gson().fromJson(json, AppAmend::class.java)
            appAmend?.setChangesMade(true)
        }
    }

    /**
     * Receives confirm-button taps from the dialogs this activity opens, keyed by the DIALOG_* id
     * each was created with.
     */
    override fun onRightClicked(id: Int) {
        when (id) {
            DIALOG_CONTINUE -> {
                confirmDialog?.dismiss()
                showLoadingDialog()
                // When payment details are required, the additional-fee request is skipped and the
                // amend is submitted directly.
                if (appAmend?.amendOptions?.isPaymentDetailsRequired == true) {
                    appAmend?.amendOptions?.vehicleInfo?.let {
                        submitAmendRequest(it)
                    }
                    return
                }
                // The REQUEST_ADDITIONAL_FEE code is what the BaseResponse handler filters on
                // before it submits the amend.
                val payload = BaseRequest(SearchTextFormatter.amendToSearchParams(appAmend), ApiHeaderProvider.provide(this), RequestController.getTrackingCode(this), RequestController.getCRMLoginSecure(this), REQUEST_ADDITIONAL_FEE)
                requestController?.doRequest(this, payload, this)
            }
            DIALOG_RESET -> {
                // Reset needs a connection and a trip, because it rebuilds the request from the
                // trip; otherwise a fallback error message is shown.
                if (!NetworkChecker.isConnected(this) || this.trip == null) {
                    val errorCode = getString(R.string.androidp_preload_generic_error_message)
                    val fallbackMessage = ErrorMessages.getFallbackMessage(this, 0, errorCode)
                    runOnUiThread { showErrorSnackbar(fallbackMessage) }
                    return
                }
                pendingAction = ACTION_RESET
                showLoadingDialog()
                val mBookingStoreT = BookingStore()
                mBookingStoreT.bookingRef = this.trip?.booking?.reference
                mBookingStoreT.email = this.trip?.booking?.getDriverInfo()?.email

                // Reset asks for fresh amend options built from the original trip's booking,
                // vehicle, extras, insurance, driver and flight rather than from appAmend, so
                // local edits are dropped. The reply lands in the ACTION_RESET branch.
                requestController?.doAppAmendRequest(
                    this, this.trip?.booking?.getPickUpLoc(),
                    this.trip?.booking?.getDropOffLoc(), this.trip?.vehicleInfo, TripBookingMapper.getTripExtras(trip!!),
                    TripBookingMapper.getInsuranceExtra(trip!!), this.trip?.booking?.getDriverInfo(), this.trip?.booking?.getAirline()?.flightNo, mBookingStoreT, "amendOptions", false, false, mRCApplication.experiments
                )
            }
            // Confirming discard calls super directly so the discard
            // prompt is not shown again.
            DIALOG_BACK -> {
                super.onBackPressed()
            }
        }
    }

    override fun onLeftClicked(id: Int) {}

    /**
     * Cancels any running request first. The discard prompt appears only when hasAmendChanges
     * finds a change flag set; otherwise the screen closes at once.
     */
    public override fun onBackPressed() {
        requestController?.cancelRequestNew(this)
        if (appAmend == null) {
            super.onBackPressed()
            return
        }
        appAmend?.let {
            when {
                hasAmendChanges(it) -> {
                    HandsetUtils.runOnHandler(
                        this,
                        ConfirmDialogFragment.newInstance(
                            "", getString(R.string.androidp_preload_discard_changes_desc),
                            getString(R.string.androidp_preload_cancel),
                            getString(R.string.androidp_preload_discard), DIALOG_BACK,this
                        ),
                        supportFragmentManager
                    )
                }
                else -> super.onBackPressed()
            }
        }
    }

    /**
     * From the summary screen only RESULT_REFRESH matters, and it runs the reset path as if the
     * user had confirmed it. For other request codes, a "extra.protection_removed" result is
     * applied without calling super, while all others pass through super and are then applied. The
     * cells are rebound in both cases.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == ACTION_REQUEST) {
            if (resultCode == RESULT_REFRESH) onRightClicked(DIALOG_RESET)
        } else {
            val dataBundle = data?.extras
            if (data != null && dataBundle != null) {
                if (dataBundle.containsKey("extra.protection_removed")) {
                    applyAmendFromIntent(data)
                    appAmend?.let { populateAmendCells(it) }
                    return
                }
            }
            super.onActivityResult(requestCode, resultCode, data)
            applyAmendFromIntent(data)
            appAmend?.let { populateAmendCells(it) }
        }
    }

    /**
     * Sends the amend request for the given vehicle. pendingAction is set before the guards, and
     * the method returns without a request when the options, basket or rebook flag are missing.
     * The pickup and drop-off dates are copied onto the basket's location objects, and the current
     * selection from derOptions is turned into an Extra tagged with the booking reference.
     */
    fun submitAmendRequest(bookingItem: VehicleInfo) {
        pendingAction = ACTION_REQUEST
        if (appAmend == null || appAmend?.amendOptions == null) return
        val booking = appAmend?.amendOptions?.basket ?: return
        booking.pickUpLocation.setTimeDate(booking.pickUpDate)
        booking.dropOffLocation.setTimeDate(booking.dropOffDate)
        val currentDer = appAmend?.amendOptions?.derOptions?.currentDer
        var ac: Extra? = null
        if (currentDer != null) {
            ac = TripStatusMapper.toExtra(currentDer, this, bookingStore?.bookingRef)
        }
        val isRebookRequired = appAmend?.amendOptions?.isRebookRequired ?: return

        // A fresh controller replaces the previous one for this request.
        requestController = RequestController(this, ApiHeaderProvider.provide(this))

        requestController!!.doAppAmendRequest(this, booking.pickUpLocation, booking.dropOffLocation, bookingItem, TripBookingMapper.getAllAmendExtras(appAmend!!), ac, TripBookingMapper.mapDriverInfo(booking), booking.flightNumber, bookingStore, "amendOptions", true, isRebookRequired, mRCApplication.experiments)
    }

    /**
     * Error replies leave any earlier fee response in place; the amend is submitted whether or not
     * the fee request succeeded.
     */
    override fun handleResponse(requestCode: Int, response: BaseResponse) {
        if (isDestroyed || isFinishing || requestCode != REQUEST_ADDITIONAL_FEE) return
        if (!response.hasError()) {
            additionalFeeResponse = response as AppAdditionalFeeRS
        }
        val bookingItem = appAmend?.amendOptions?.vehicleInfo
        if (bookingItem != null) {
            submitAmendRequest(bookingItem)
        }
    }

    /**
     * ACTION_* values double as activity request codes. ACTION_NONE lies outside that range, so no
     * handleResponse branch matches it.
     */
    companion object {
        const val INITIAL_STATE = 0

        private const val ACTION_NONE = 1234
        private const val ACTION_DRIVER = 51
        private const val ACTION_FLIGHT = 52
        private const val ACTION_PICKUP_DROPOFF = 53
        private const val ACTION_SUPPLIER = 54
        private const val ACTION_VEHICLE = 55
        private const val ACTION_PROTECTION = 56
        private const val ACTION_LOCAL_EXTRAS = 57
        private const val ACTION_REQUEST = 58
        private const val ACTION_RESET = 59

        /**
         * Request codes the two handleResponse overloads and startActivityForResult calls check;
         * RESULT_REFRESH is the result code from the summary screen that triggers a reset.
         */
        private const val REQUEST_APP_AMEND = 70
        private const val REQUEST_ADDITIONAL_FEE = 81
        private const val REQUEST_PROTECTION = 400
        private const val RESULT_REFRESH = 581

        /**
         * Ids given to ConfirmDialogFragment and returned through onRightClicked.
         */
        private const val DIALOG_CONTINUE = 100
        private const val DIALOG_RESET = 200
        private const val DIALOG_BACK = 201

        private const val DATE_FORMAT =
            DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_SHOW_YEAR or DateUtils.FORMAT_ABBREV_MONTH

        @JvmStatic
        fun hasAmendChanges(appAmend: AppAmend): Boolean {
            val ac = appAmend.amendOptions.changes
            return ac != null && (ac.isVehicleChanged || ac.isDerChanged || ac.isLocalExtrasChanged ||
                    ac.isSupplierChanged || ac.isDriverDetailsChanged || ac.isPickUpAndDropOffChanged ||
                    ac.isFlightDetailsChanged)
        }

        @JvmStatic
        fun buildPriceSpan(value: String, price: String): SpannableString {
            val spannableString = SpannableString("$value $price")
            spannableString.setSpan(StyleSpan(Typeface.BOLD), 0, value.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(RelativeSizeSpan(1.2f), 0, value.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
            return spannableString
        }
    }

    /**
     * Uppercases the label and, when changed, appends the uppercased updated word in green. For
     * value "Car" and updated word "new" the text is "CAR NEW", with green over 4 to 7 and grey
     * over 0 to 3. The grey span uses the length of value before uppercasing.
     */
    fun buildChangeLabel(value: String, changed: Boolean): SpannableString {
        val result: SpannableString
        if (changed) {
            val updatedString = getString(R.string.androidp_preload_updated)
            val updatedText = "$value ${updatedString.uppercase()}"

            result = SpannableString(updatedText.uppercase())
            val color = ContextCompat.getColor(this, R.color.rc_vibrant_green)
            val startIndex = value.length + 1
            result.setSpan(ForegroundColorSpan(color), startIndex, updatedText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        } else {
            result = SpannableString(value.uppercase())
        }
        val valueColor = ContextCompat.getColor(this, R.color.rc_dim_grey)
        result.setSpan(ForegroundColorSpan(valueColor), 0, value.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        return result
    }
}
