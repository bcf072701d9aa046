/*
 * This activity shows the summary of a booking amendment before the user confirms it. It rebuilds
 * an AmendSummaryModel from intent extras, wraps it in an AmendBookingPresenter, and then fills
 * the payable-today, pickup, footer and terms views itself during onCreate. It implements
 * AmendSummaryView, so the presenter calls back into the show, hide and set methods below, and
 * those methods look up their views by id on every call. A reply to request 70 is handled in
 * handleResponse: it updates calendar events, stores the new reference and opens a confirmation
 * screen. proceedToPayment turns the amend options into a Booking and routes the user to the
 * payment step.
 */
package com.syralor.handset.amend.summary.ui.view

import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.Button
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.google.gson.Gson
import com.syralor.datepickernew.R
import com.syralor.handset.amend.summary.ui.model.AmendSummaryModel
import com.syralor.handset.amend.summary.ui.model.SummaryType
import com.syralor.handset.amend.summaryBreakdown.ui.model.AmendSummaryBreakdownType
import com.syralor.handset.amend.summaryBreakdown.ui.view.AmendSummaryBreakdownActivity
import com.syralor.handset.home.HomeActivity
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.AppAdditionalFeeRS
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.AmendBookingOptions
import com.syralor.handset.model.response.gson.AmendedSearch
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.handset.model.response.gson.BasketPrices
import com.syralor.handset.model.response.gson.Location
import com.syralor.handset.model.response.gson.VehicleInfo
import com.syralor.handset.model.utils.CurrencyFormatter
import com.syralor.handset.trips.captureInsurance.customView.view.CaptureInsuranceView
import com.syralor.handset.ui.FontTextView
import com.syralor.handset.utils.app.GenericConfirmationActivity
import com.syralor.network.controller.RequestController

import java.util.Calendar

import unnamed.AmendBookingPresenter
import unnamed.AmendLabels
import unnamed.AmendSummaryView
import unnamed.ApiHeaderProvider
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.AppDatabase
import unnamed.AppState
import unnamed.BaseLoginActivity
import unnamed.BookingIntentResolver
import unnamed.BookingNavigator
import unnamed.BookingValidator
import unnamed.CalendarHelper
import androidx.core.content.ContextCompat
import unnamed.CommonHelper
import unnamed.ConfirmDialogFragment
import unnamed.HandsetUtils
import unnamed.IntentFactory
import unnamed.KeyEncoder
import unnamed.StringUtils
import unnamed.TripBookingMapper
import unnamed.VehicleConverter
import unnamed.TripEventStore

/**
 * presenter, resourceManager and osDependants are lateinit and are only assigned in onCreate. A
 * view callback or click that arrives before that point would throw
 * UninitializedPropertyAccessException.
 */
class AmendSummaryActivityVarB : BaseLoginActivity(), AmendSummaryView {

    companion object {
        @JvmField
        val defaultScreen: Int = 0
    }

    private lateinit var presenter: AmendBookingPresenter
    private lateinit var resourceManager: AmendLabels
    private lateinit var osDependants: BookingNavigator

    override fun getLayoutResource(): Int = R.layout.activity_amendment_summary

    /**
     * This is the same string that trackScreen writes to the database when an amendment is
     * confirmed.
     */
    override fun getAnalyticsKey(): String = "AmendConfirm"

    override fun getToolbarTitle(): Int = R.string.androidp_preload_amend_confirm_changes


    override fun getDisplayHomeAsUpEnabled(): Boolean = true

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val intent = intent
        val state = AmendSummaryModel()
        // Each extra is read only when it is present, so a missing one leaves that model field at
        // its default. The trip is parsed by TripBookingMapper, the amend is decoded from JSON
        // with Gson, and the fee arrives as a Parcelable.
        if (intent.hasExtra("extra.trip")) {
            state.trip = TripBookingMapper.parseTrip(intent.getStringExtra("extra.trip"))
        }
        if (intent.hasExtra("extra.app_amend")) {
            state.appAmend = Gson().fromJson(intent.getStringExtra("extra.app_amend"), AppAmend::class.java)
        }
        if (intent.hasExtra("extra.fee")) {
            state.appAdditionalFeeRS = intent.getParcelableExtra("extra.fee")
        }

        View.inflate(this, getLayoutResource(), null)
        // Both helpers must exist before the presenter is built, because its constructor takes
        // them.
        resourceManager = AmendLabels(this)
        osDependants = BookingNavigator(this, this)

        // A null trip or booking gives null extras here, and that null is passed to
        // findPrePayableExtra as it stands.
        val extras = state.trip?.booking?.extras

        val extra = TripBookingMapper.findPrePayableExtra(extras)
        // The insurance flag combines the user's hello, the experiments, whether a pre-payable
        // extra exists, whether a rental cover policy exists and whether that policy is CDW. The
        // CDW test is false when there is no policy, because policy?.type is then null.
        val policy = TripBookingMapper.getRentalCoverPolicy(state.trip)
        val hello = AppComponentHolder.get(this).userManager().hello()
        val rcidVisibility = KeyEncoder.isInsuranceEnabled(
            hello,
            AppComponentHolder.get(this).experimentsModule().experiments,
            extra != null,
            policy != null,
            (policy?.type == CoverPolicyType.CDW)
        )
        // The request controller is placed on the state before the state is handed to the
        // presenter.
        val inRequest = ApiHeaderProvider.provide(this)
        state.requestController = RequestController(this, inRequest)
        presenter = AmendBookingPresenter(state, resourceManager, osDependants, rcidVisibility)
        // attachView has to run before anything below, because every later call reaches this
        // activity through presenter.view cast to AmendSummaryView.
        presenter.attachView(this)

        var bookingRef: String?
        val presenterState = presenter.state
        val trip = presenterState.trip

        // A new BookingStore is attached on every onCreate. It carries the current booking
        // reference, which is null when the trip or booking is missing.
        val store = BookingStore()
        presenterState.bookingStore = store
        bookingRef = trip?.booking?.reference
        store.bookingRef = bookingRef

        if (presenterState.bookingStore != null) {
            // The email stays null unless the trip, booking and driver info are all present.
            presenterState.bookingStore?.email = trip?.booking?.driverInfo?.email
        }

        (presenter.view as AmendSummaryView).hideLoading()
        val amend = presenterState.appAmend
        // The summary labels, approx text, disclaimer and highlight colour below all come from the
        // presenter's priceFormatter.
        val labels: AmendLabels = presenter.priceFormatter
        // The price block only runs when the amend, its options and its basket prices are all
        // non-null. Otherwise the price labels keep whatever the layout holds.
        if (amend != null) {
            val amendOptions: AmendBookingOptions? = amend.amendOptions
            val basketPrices: BasketPrices? = amendOptions?.basketPrices

            if (amendOptions != null) {
                if (basketPrices != null) {
                    // The presenter fills the DONT breakdown first and then the DO breakdown,
                    // before the totals below are set.
                    presenter.updatePriceDisplay(SummaryType.DONT)
                    presenter.updatePriceDisplay(SummaryType.DO)

                    val updatedAmend = presenterState.appAmend
                    if (updatedAmend != null) {
                        // The today row is hidden only when totalPayableToday is exactly 0.0. Any
                        // other value, negative ones included, shows it.
                        if (basketPrices.totalPayableToday == 0.0) {
                            (presenter.view as AmendSummaryView?)?.hidePriceSummary()
                        } else {
                            (presenter.view as AmendSummaryView?)?.showPriceSummary()
                        }
                        // In the same way, the pickup row is hidden only when
                        // totalExtraToPayAtPickup is exactly 0.0.
                        if (basketPrices.totalExtraToPayAtPickup == 0.0) {
                            (presenter.view as AmendSummaryView?)?.hidePayableAtPickupLabel()
                        } else {
                            (presenter.view as AmendSummaryView?)?.showPayableAtPickupLabel()
                        }
                        // A positive refundable amount switches both rows to refund wording. Zero
                        // or a negative amount falls through to the payable wording in the else
                        // branch.
                        if (basketPrices.totalRefundableToday > 0.0) {
                            (presenter.view as AmendSummaryView?)?.setTodayLabel(labels.refundTodayLabel())
                            // The approximate base-currency suffix is left off when the
                            // formatted base amount is missing or exactly the text "£0.00".
                            if ((basketPrices.formattedTotalRefundableTodayBaseCurr ?: "£0.00") != "£0.00") {
                                // The suffix branch sets nothing when either string is null, so
                                // the today amount then keeps its previous text. When both are
                                // present the label reads as the formatted refund, then a space,
                                // then the approx label and the trimmed base amount in
                                // parentheses.
                                if (basketPrices.formattedTotalRefundableToday != null && basketPrices.formattedTotalRefundableTodayBaseCurr != null) {
                                    (presenter.view as AmendSummaryView?)?.setPayableTodayLabel(
                                        CurrencyFormatter.formatPrice(
                                            basketPrices.formattedTotalRefundableToday,
                                            updatedAmend.amendOptions.bookingCurrencyFormat
                                        ) + " (" + labels.approxLabel() + " " + basketPrices.formattedTotalRefundableTodayBaseCurr?.trim() + ")"
                                    )
                                }
                            } else {
                                (presenter.view as AmendSummaryView?)?.setPayableTodayLabel(
                                    CurrencyFormatter.formatPrice(
                                        basketPrices.formattedTotalRefundableToday,
                                        updatedAmend.amendOptions.bookingCurrencyFormat
                                    )
                                )
                            }


                            (presenter.view as AmendSummaryView?)?.setFirstLabel(labels.refundAtPickupLabel())
                            // When the display-currency pickup string exists, it is appended as an
                            // approximate amount. Otherwise only the pickup amount in the booking
                            // currency is shown.
                            if (basketPrices.formattedTotalExtraToPayAtPickupInBookingDisplayCurrency != null) {
                                (presenter.view as AmendSummaryView?)?.setPayableAtPickupLabel(
                                    CurrencyFormatter.formatPrice(
                                        basketPrices.formattedTotalExtraToPayAtPickup,
                                        updatedAmend.amendOptions.bookingCurrencyFormat
                                    )
                                            + " (" + labels.approxLabel() + " " + basketPrices.formattedTotalExtraToPayAtPickupInBookingDisplayCurrency?.trim() + ")"
                                )
                            } else {
                                (presenter.view as AmendSummaryView?)?.setPayableAtPickupLabel(
                                    CurrencyFormatter.formatPrice(
                                        basketPrices.formattedTotalExtraToPayAtPickup,
                                        updatedAmend.amendOptions.bookingCurrencyFormat
                                    )
                                )
                            }
                        } else {
                            (presenter.view as AmendSummaryView?)?.setTodayLabel(labels.payableTodayTitle())
                            // Zero or a positive payable amount shows only the booking-currency
                            // figure. Only a negative amount reaches the branch that adds a
                            // base-currency approximation.
                            if (basketPrices.totalPayableToday >= 0.0) {
                                (presenter.view as AmendSummaryView?)?.setPayableTodayLabel(
                                    CurrencyFormatter.formatPrice(
                                        basketPrices.formattedTotalPayableToday,
                                        updatedAmend.amendOptions.bookingCurrencyFormat
                                    )
                                )
                            } else {
                                // In the negative case both strings must be non-null, or the label
                                // is not set. The base amount is formatted with
                                // localExtrasCurrencyFormat rather than bookingCurrencyFormat.
                                if (basketPrices.formattedTotalPayableToday != null && basketPrices.formattedTotalPayableTodayBaseCurr != null) {
                                    (presenter.view as AmendSummaryView?)?.setPayableTodayLabel(
                                        CurrencyFormatter.formatPrice(
                                            basketPrices.formattedTotalPayableToday,
                                            updatedAmend.amendOptions.bookingCurrencyFormat
                                        )
                                                + " (" + labels.approxLabel() + " " + CurrencyFormatter.formatPrice(
                                            basketPrices.formattedTotalPayableTodayBaseCurr?.trim(),
                                            updatedAmend.amendOptions.localExtrasCurrencyFormat
                                        ) + ")"
                                    )
                                }
                            }
                            (presenter.view as AmendSummaryView?)?.setFirstLabel(labels.payableAtPickupTitle())
                            // When the display-currency pickup total is exactly zero, the pickup
                            // label shows only the booking-currency amount, with no approximation.
                            if (basketPrices.totalExtraToPayAtPickupInBookingDisplayCurrency.toDouble() == 0.0) {
                                (presenter.view as AmendSummaryView?)?.setPayableAtPickupLabel(
                                    CurrencyFormatter.formatPrice(
                                        basketPrices.formattedTotalExtraToPayAtPickup,
                                        updatedAmend.amendOptions.bookingCurrencyFormat
                                    )
                                )
                            } else {
                                // For a non-zero display-currency total, nothing is set when the
                                // formatted display-currency string is null.
                                if (basketPrices.formattedTotalExtraToPayAtPickupInBookingDisplayCurrency != null) {
                                    (presenter.view as AmendSummaryView?)?.setPayableAtPickupLabel(
                                        CurrencyFormatter.formatPrice(
                                            basketPrices.totalExtraToPayAtPickup,
                                            updatedAmend.amendOptions.bookingCurrencyFormat
                                        )
                                                + " (" + labels.approxLabel() + " " + basketPrices.formattedTotalExtraToPayAtPickupInBookingDisplayCurrency?.trim() + ")"
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
        // For the text "Read [these terms] now", "[" is at 5 and "]" is at 17, so the span runs
        // from 5 to 16. Once the "[" before it is removed, that range covers exactly "these
        // terms".
        val text = labels.disclaimerText()
        var indexOf: Int = TextUtils.indexOf(text, "[")
        var indexOf2: Int = TextUtils.indexOf(text, "]") - 1
        val strip: String = HandsetUtils.stripBraces(text)
        val footerText: SpannableString?
        footerText = SpannableString(strip)
        // Both bracket positions come from the raw disclaimer; the end is moved back by one for the
        // removed "[" before the span is applied to the text returned by stripBraces. setSpan
        // throws if the end is past the text length, so the end is capped.
        if (indexOf2 > footerText.length) {
            indexOf2 = footerText.length
        }
        // Highlights the part of the footer that was wrapped in square brackets
        if (indexOf != -1 && indexOf2 > indexOf) {
            val color: Int = labels.highlightColor()
            footerText.setSpan(ForegroundColorSpan(color), indexOf, indexOf2, 0)
        }
        (presenter.view as AmendSummaryView?)?.setFooterText(footerText)
        // The whole terms link text is underlined. setTermsText puts this same span on two views.
        val terms = labels.termsLinkText()
        val termsText = SpannableString(terms)
        termsText.setSpan(UnderlineSpan(), 0, termsText.length, 0)
        (presenter.view as AmendSummaryView).setTermsText(termsText)

        // The capture-insurance view is shown and initialised only when the presenter decided it
        // should be visible. It receives the same hello object used for that decision.
        if (presenter.captureInsuranceVisible) {
            (presenter.view as AmendSummaryView).showInsurance()
            findViewById<CaptureInsuranceView>(R.id.captureInsuranceView).initPresenter(hello)
        }

        // Each button only forwards the click to the presenter, and the confirm handler also
        // passes the clicked view.
        findViewById<Button>(R.id.confirm_your_amend).setOnClickListener {
            presenter.confirmAmend(it)
        }
        findViewById<Button>(R.id.back_to_manage_booking).setOnClickListener {
            presenter.goBackToManage()
        }
        // Tapping the footer asks the presenter to allow scrolling down. Tapping
        // cancellationTitle, which setTermsText fills with the terms link, starts insurance detail
        // capture.
        findViewById<TextView>(R.id.cancellationText).setOnClickListener {
            presenter.allowToScrollDown()
        }
        findViewById<FontTextView>(R.id.cancellationTitle).setOnClickListener {
            presenter.captureInsuranceDetails()
        }
        findViewById<FontTextView>(R.id.modificationTerms).setOnClickListener {
            presenter.viewTerms()
        }
        // The price panels open the breakdown of the new price (AmendSummaryClickListener's last case).
        findViewById<RelativeLayout>(R.id.priceBreakdownWrap).setOnClickListener {
            openPriceBreakdown(presenter.state, AmendSummaryBreakdownType.NEW_PRICE_BREAKDOWN)
        }
    }

    /**
     * Both views receive the same SpannableString instance, so the underline appears on both.
     */
    override fun setTermsText(string: SpannableString?) {
        findViewById<FontTextView>(R.id.modificationTerms).text = string
        findViewById<FontTextView>(R.id.cancellationTitle).text = string
    }

    override fun launchIntent(intent: Intent) {
        startActivity(intent)
    }

    /**
     * showLoading and hideLoading always set these two views to opposite states. hideLoading is
     * called in onCreate and again when request 70 answers.
     */
    override fun showLoading() {
        findViewById<View>(R.id.loading_indicator).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.amend_progress).visibility = View.GONE
    }

    override fun hideLoading() {
        findViewById<View>(R.id.loading_indicator).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.amend_progress).visibility = View.VISIBLE
    }

    /**
     * The today title and its amount are always shown or hidden together.
     */
    override fun showPriceSummary() {
        findViewById<TextView>(R.id.payableToday).visibility = View.VISIBLE
        findViewById<TextView>(R.id.amendTotalPayableToday).visibility = View.VISIBLE
    }

    override fun hidePriceSummary() {
        findViewById<TextView>(R.id.payableToday).visibility = View.GONE
        findViewById<TextView>(R.id.amendTotalPayableToday).visibility = View.GONE
    }

    override fun showInsurance() {
        findViewById<CaptureInsuranceView>(R.id.captureInsuranceView).visibility = View.VISIBLE
    }

    override fun setFooterText(string: SpannableString?) {
        findViewById<TextView>(R.id.cancellationText).text = string
    }

    /**
     * The scroll goes to the insurance view's current y position, truncated to an Int.
     */
    override fun scrollToInsurance() {
        findViewById<ScrollView>(R.id.amendSummaryScrollView)
            .smoothScrollTo(
                0,
                findViewById<CaptureInsuranceView>(R.id.captureInsuranceView).y.toInt()
            )
    }

    /**
     * This and the other SummaryType methods act on the DO or DONT breakdown view chosen by
     * getPriceBreakdownView.
     */
    override fun setTotalLabel(vr: SummaryType, totalLabel: String) {
        getPriceBreakdownView(vr).setTotalLabel(totalLabel)
    }

    override fun setBreakdownTotal(vr: SummaryType, s: String?) {
        getPriceBreakdownView(vr).setTotalPrice(s)
    }

    /**
     * This hides the top line and two section headers inside the chosen breakdown.
     * showBreakdownExtras does not bring them back; it only shows the extras note.
     */
    override fun hideBreakdownExtras(vr: SummaryType) {
        val priceBreakdownView: AmendPriceBreakdownViewVarB = getPriceBreakdownView(vr)
        with(priceBreakdownView) {
            findViewById<View>(R.id.sectionTopLine).visibility = View.GONE
            findViewById<TextView>(R.id.didSaySection).visibility = View.GONE
            findViewById<TextView>(R.id.driversChargesSection).visibility = View.GONE
        }
    }

    /**
     * Both the breakdown and its wrapper are invalidated and re-laid out, so changed text that
     * alters size is measured again.
     */
    override fun refreshBreakdown(vr: SummaryType) {
        val priceBreakdownView: AmendPriceBreakdownViewVarB = getPriceBreakdownView(vr)
        priceBreakdownView.invalidate()
        priceBreakdownView.requestLayout()
        findViewById<RelativeLayout>(R.id.priceBreakdownWrap).invalidate()
        findViewById<RelativeLayout>(R.id.priceBreakdownWrap).requestLayout()
    }

    override fun setPayableTodayLabel(label: String) {
        findViewById<TextView>(R.id.amendTotalPayableToday).text = label
    }

    override fun setTodayLabel(label: String) {
        findViewById<TextView>(R.id.payableToday).text = label
    }

    override fun setTodayPrice(vr: SummaryType, todayPriceDisplay: String) {
        getPriceBreakdownView(vr).setPayableTodayPrice(todayPriceDisplay)
    }

    override fun setPickupPrice(vr: SummaryType, pickupPriceDisplay: String) {
        getPriceBreakdownView(vr).setPayableAtPickupPrice(pickupPriceDisplay)
    }

    override fun showBreakdownExtras(vr: SummaryType) {
        val priceBreakdownView: AmendPriceBreakdownViewVarB =
            getPriceBreakdownView(vr)
        priceBreakdownView.findViewById<TextView>(R.id.breakdownExtrasNote).visibility = View.VISIBLE
    }

    override fun hideBreakdownNote(vr: SummaryType) {
        val priceBreakdownView: AmendPriceBreakdownViewVarB =
            getPriceBreakdownView(vr)
        priceBreakdownView.findViewById<TextView>(R.id.breakdownExtrasNote).visibility = View.GONE
    }

    /**
     * The dialog is created with code 200, and onRightClicked reacts only to that code.
     */
    override fun showDialog(title: String, text: String, cancel: String) {
        HandsetUtils.runOnHandler(
            this,
            ConfirmDialogFragment.newInstance(title, text, cancel, title, 200, this),
            supportFragmentManager
        )
    }

    override fun handleResponse(requestCode: Int, responseCode: Int, data: Any) {
        // Replies that arrive after the activity is finishing or destroyed are dropped, and only
        // request code 70 is handled.
        if (!isDestroyed && !isFinishing) {
            if (requestCode == 70) {
                (presenter.view as AmendSummaryView).hideLoading()
                // Response 0 that carries a confirm reference is treated as success. Response 0
                // without a reference calls showError with 0, and any other code passes that code
                // to showError.
                if (responseCode == 0) {
                    val amend = data as AppAmend
                    // Calendar events are updated against the old trip before the new reference is
                    // stored.
                    if (amend.confirm != null && amend.confirm.reference != null) {
                        (presenter.view as AmendSummaryView?)?.handleBookingReference(
                            presenter.state.trip,
                            amend
                        )
                        val store = BookingStore()
                        store.bookingRef = amend.confirm.reference
                        // The store is saved only when the basket email is non-empty. Otherwise it
                        // is built but never passed to saveBookingStore.
                        if (StringUtils.isNotEmpty(
                                presenter.state.appAmend?.amendOptions?.basket?.emailAddress
                            )
                        ) {
                            store.email =
                                presenter.state.appAmend?.amendOptions?.basket?.emailAddress
                            (presenter.view as AmendSummaryView?)?.saveBookingStore(store)
                        }
                        (presenter.view as AmendSummaryView).trackScreen()
                        (presenter.view as AmendSummaryView).showConfirmation(amend)
                    } else {
                        (presenter.view as AmendSummaryView?)?.showError(responseCode)
                    }
                } else {
                    (presenter.view as AmendSummaryView?)?.showError(responseCode)
                }
            }
        }
    }

    override fun showError(i: Int) {
        HandsetUtils.showUnknownErrorSnackbar(this, i)
    }

    /**
     * Calendar events are rewritten only when events exist under the trip's old reference. The new
     * reference is null when the amend or its confirm part is null.
     */
    override fun handleBookingReference(trip: Trip?, amend: AppAmend?) {
        val eventStore = TripEventStore(this)
        if (eventStore.hasEvents(trip?.booking?.reference)) {
            CalendarHelper.updateCalendarEvents(
                this, eventStore, trip, amend,
                if (amend == null) null else amend.confirm?.reference
            )
        }
    }

    /**
     * Ordinals 0 and 1 become screen extras 0 and 1, and any other ordinal adds no screen extra.
     * The amend is sent under "extra.amend" and the fee under "extra.app_fees", which are not the
     * keys this activity reads. The fee extra is added only when a fee exists.
     */
    fun openPriceBreakdown(state: AmendSummaryModel, screen: AmendSummaryBreakdownType) {
        val tripJson: String = Gson().toJson(state.trip)
        val amendJson: String = Gson().toJson(state.appAmend)
        val fee: AppAdditionalFeeRS? = state.appAdditionalFeeRS
        val intent = Intent(this, AmendSummaryBreakdownActivity::class.java)
        when (screen.ordinal) {
            0 -> intent.putExtra("extra.screen", 0)
            1 -> intent.putExtra("extra.screen", 1)
        }
        intent.putExtra("extra.trip", tripJson)
        intent.putExtra("extra.amend", amendJson)
        if (fee != null) {
            intent.putExtra("extra.app_fees", fee)
        }
        startActivity(intent)
    }

    override fun onLeftClicked(i: Int) {}

    /**
     * Only the right button of the code-200 dialog acts. It finishes with result code 581, and any
     * other code is ignored.
     */
    override fun onRightClicked(i: Int) {
        if (i == 200) {
            setResult(581)
            finish()
        }
    }

    override fun trackScreen() {
        AppDatabase.getInstance(this).dao().trackScreen("AmendConfirm")
    }

    /**
     * Insurance counts as selected exactly when the capture view reports a valid postcode.
     */
    override fun isInsuranceSelected(): Boolean {
        return findViewById<CaptureInsuranceView>(R.id.captureInsuranceView).isPostcodeValid()
    }

    override fun getPostcode(): String {
        return findViewById<CaptureInsuranceView>(R.id.captureInsuranceView).getPostcode()
    }

    override fun setFirstLabel(label: String) {
        findViewById<TextView>(R.id.payableAtPickup).text = label
    }

    /**
     * The Booking is filled from the presenter state, not from the trip and amendments parameters.
     * When the state has no amend or no trip, an empty Booking is still saved to the session with
     * the given trip and amendments.
     */
    override fun proceedToPayment(trip: Trip, amendments: AppAmend) {
        val presenter = this.presenter
        val booking = Booking()
        val state = presenter.state
        val amend = state.appAmend
        if (amend != null) {
            val currentTrip = state.trip
            if (currentTrip != null) {
                val vehicleInfo: VehicleInfo = amend.amendOptions.vehicleInfo
                // The vehicle must be set first, because the package location ids set further down
                // are read through getmVehicle().getmPackage().
                booking.setmVehicle(VehicleConverter.convertApiVehicleToSearchVehicle(vehicleInfo, amend.amendOptions.additionalInfo))
                val basket: AmendedSearch = amend.amendOptions.basket
                booking.setmDriver(TripBookingMapper.mapDriver(basket))
                booking.setmAllExtras(TripBookingMapper.getAmendableExtras(amend))
                booking.setmExtras(TripBookingMapper.getAvailableAmendExtras(amend))
                booking.setFormattedCarHireCharge(
                    CurrencyFormatter.formatPrice(
                        amend.amendOptions.basketPrices.formattedNewCarHireCharge,
                        amend.amendOptions.bookingCurrencyFormat
                    )
                )
                booking.setmFormattedDerPrice(
                    CurrencyFormatter.formatPrice(
                        amend.amendOptions.basketPrices.formattedNewDerCharge,
                        amend.amendOptions.bookingCurrencyFormat
                    )
                )
                booking.setmFormattedTotalPrice(
                    CurrencyFormatter.formatPrice(
                        amend.amendOptions.basketPrices.formattedNewTotalPrice,
                        amend.amendOptions.bookingCurrencyFormat
                    )
                )
                // Both credit-card charges come from the trip's own formatted prices, not from the
                // amend basket prices.
                booking.setmFormattedCreditCardCharge(
                    currentTrip.additionalAppInfo.formattedPrices.formattedCCCharge
                )
                booking.setFormattedBaseCreditCardCharge(
                    currentTrip.additionalAppInfo.formattedPrices.formattedBaseCCCharge
                )
                booking.setEmail(amend.amendOptions.basket.emailAddress)
                // The pickup and dropoff calendars are stored twice, once as formatted dates and
                // once as raw date-times.
                val pickUpCalendar: Calendar = amend.amendOptions.basket.pickUpDate.calendar
                booking.setPickupDate(TripBookingMapper.mapFormattedDate(pickUpCalendar))
                val dropOffCalendar: Calendar = amend.amendOptions.basket.dropOffDate.calendar
                booking.setDropoffDate(TripBookingMapper.mapFormattedDate(dropOffCalendar))
                booking.setmPickupDateTime(amend.amendOptions.basket.pickUpDate.calendar)
                booking.setmDropoffDateTime(amend.amendOptions.basket.dropOffDate.calendar)
                val pickUpLocation: Location = amend.amendOptions.basket.pickUpLocation
                booking.setmPickupPlace(TripBookingMapper.mapPlace(pickUpLocation))
                val topLevelPickUpLocation: Location = amend.amendOptions.basket.pickUpLocation
                booking.setTopLevelPickupLocation(TripBookingMapper.mapPlace(topLevelPickUpLocation))
                val dropOffLocation: Location = amend.amendOptions.basket.dropOffLocation
                booking.setmDropoffPlace(TripBookingMapper.mapPlace(dropOffLocation))
                val topLevelDropOffLocation: Location = amend.amendOptions.basket.dropOffLocation
                booking.setTopLevelDropOffLocation(TripBookingMapper.mapPlace(topLevelDropOffLocation))
                // This depends on the converter having given the vehicle a package. The pickup and
                // dropoff location ids come from the basket.
                booking.getmVehicle().getmPackage()
                    .setmPickupLocationId(amend.amendOptions.basket.pickUpLocation.id)
                booking.getmVehicle().getmPackage()
                    .setmDropoffLocationId(amend.amendOptions.basket.dropOffLocation.id)
                val tripBooking = currentTrip.booking
                booking.setmReferenceNumber(tripBooking?.reference)
                booking.setmFlightNumber(amend.amendOptions.basket.flightNumber)
                booking.setInsurancePurchased(TripBookingMapper.getInsuranceExtra(currentTrip))

                // The first prepayable extra offered on the trip is the insurance available for purchase
                var extra: Extra? = null
                // When the list is null or holds only nulls, extra stays null and no insurance is
                // offered for purchase.
                if (currentTrip.additionalAppInfo.formattedPrepayableExtrasPrices != null) {
                    val prepayableExtras = currentTrip.additionalAppInfo.formattedPrepayableExtrasPrices
                    for (prepayableExtra in prepayableExtras) {
                        if (prepayableExtra != null) {
                            extra = TripBookingMapper.mapPrepayableExtra(prepayableExtra)
                            break
                        }
                    }
                }
                booking.setInsuranceAvailableForPurchase(extra)
                // The amended basket's driver is also written to the session manager through
                // saveBasketSearch.
                val summaryView = presenter.view as AmendSummaryView
                val searchBasket: AmendedSearch = amend.amendOptions.basket
                summaryView.saveBasketSearch(searchBasket)
            }
        }
        // The session is saved and then read back, so the flow checks below see the Booking just
        // built.
        AppState.saveSession(this, BookingSessionData(trip, booking, amendments, null))
        val intentFactory = IntentFactory(this)
        val amendStep = AppState.BookingFlowStep.AMEND
        val paymentStep = AppState.BookingFlowStep.PAYMENT
        val data = AppState.loadSession(this)
        val intent: Intent
        // During a booking process, an amendment that passes validation is saved again and goes to
        // payment, and one that fails goes to the invalid-booking intent. Outside a booking
        // process the user goes straight to payment.
        if (data.isBookingProcess) {
            if (BookingValidator.isBookingValid(this, amendStep, data)) {
                AppState.saveSession(this, data)
                intent = intentFactory.intentFor(paymentStep)
            } else {
                intent = BookingIntentResolver.buildInvalidBookingIntent(this, amendStep, data)
            }
        } else {
            intent = intentFactory.intentFor(paymentStep)
        }
        startActivity(intent)
    }

    override fun showConfirmation(appAmend: AppAmend) {
        // The same HomeActivity fragment intent, with arguments 10 and true, is used for all three
        // link slots of the confirmation screen.
        val btn1Link: Intent = HomeActivity.createFragmentIntent(
            this,
            10,
            true
        )
        val quoteReference: String =
            (getString(R.string.androidp_preload_yourQuoteReference) + " "
                    + appAmend.confirm.reference)

        val pleaseNote: String =
            (getString(R.string.androidp_preload_pleaseNote) + " "
                    + getString(R.string.androidp_preload_changes_take_time))


        // The subtitle is the quote reference line, a blank line, and then the please-note text.
        val subtitleText: String = CommonHelper.concat3(quoteReference, "\n\n", pleaseNote)
        val subtitle: SpannableString = SpannableString(subtitleText)

        // The start offset skips the quote-reference label and the single space joined after it,
        // so only the reference is styled. For example, a label "Ref:" (4 characters) and
        // reference "AB12" give quoteReference "Ref: AB12" (9 characters) and a span of 5 to 9.
        subtitle.setSpan(
            TextAppearanceSpan(this, R.attr.textBody),
            getString(R.string.androidp_preload_yourQuoteReference).length + 1,
            quoteReference.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The grey colour covers the same reference-only range as the text appearance span above.
        subtitle.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(this, R.color.rc_dark_grey)
            ),
            getString(R.string.androidp_preload_yourQuoteReference).length + 1,
            quoteReference.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // This offset assumes quoteReference is followed by the separator given to concat3 and then the
        // pleaseNote string. Changing "\n\n" or the order of the joined parts moves this span off
        // the pleaseNote prefix.
        subtitle.setSpan(
            TextAppearanceSpan(this, R.attr.textBody), quoteReference.length + 1, quoteReference.length + 1
                    + getString(R.string.androidp_preload_pleaseNote).length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Take quoteReference with 9 characters and a 5-character label such as "Note:". The
        // newlines sit at 9 and 10 and the label at 11 to 15, so the range 10 to 16 covers the
        // second newline and the label.
        subtitle.setSpan(
            ForegroundColorSpan(
                ContextCompat.getColor(
                    this,
                    R.color.rc_blue
                )
            ), quoteReference.length + 1,
            quoteReference.length + 1
                    + getString(R.string.androidp_preload_pleaseNote).length + 1,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The confirmation screen gets a tick icon, a thank-you title in blue, the styled subtitle
        // and a Done label.
        val intent: Intent = GenericConfirmationActivity.buildIntent(
            this,
            R.string.rcicons_outlined_tick_in_circle,
            getString(R.string.androidp_preload_thankyou_1),
            R.color.rc_blue,
            subtitle,
            getString(R.string.androidp_preload_done),
            true,
            btn1Link,
            btn1Link,
            btn1Link,
            false
        )
        // This adds the clear-task flag to the intent returned by buildIntent, before the
        // confirmation screen is started.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun saveBasketSearch(search: AmendedSearch) {
        // Only the driver mapped from the basket is stored, not the whole search.
        AppComponentHolder.get(this).sessionManager.putDriver(TripBookingMapper.mapDriver(search))
    }

    override fun saveBookingStore(store: BookingStore?) {
        AppComponentHolder.get(this).sessionManager.putBooking(store)
    }

    override fun setPayableAtPickupLabel(label: String) {
        findViewById<TextView>(R.id.paidAtPickupPrice).text = label
    }

    /**
     * The cast throws if the id is missing or if the view is not an AmendPriceBreakdownViewVarB.
     */
    fun getPriceBreakdownView(type: SummaryType): AmendPriceBreakdownViewVarB {
        when (type) {
            SummaryType.DO -> return findViewById<View>(R.id.breakdownDo)  as (AmendPriceBreakdownViewVarB)
            SummaryType.DONT -> return findViewById<View>(R.id.breakdownDont)  as (AmendPriceBreakdownViewVarB)
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The pickup title and its price are always shown or hidden together.
     */
    override fun showPayableAtPickupLabel() {
        findViewById<TextView>(R.id.payableAtPickup).visibility = View.VISIBLE
        findViewById<TextView>(R.id.paidAtPickupPrice).visibility = View.VISIBLE
    }

    override fun hidePayableAtPickupLabel() {
        findViewById<TextView>(R.id.payableAtPickup).visibility = View.GONE
        findViewById<TextView>(R.id.paidAtPickupPrice).visibility = View.GONE
    }
}
