/*
 * Shows a trip's price breakdown by reading the trip as a JSON string from the launching intent,
 * parsing it with Gson and building the summary screen only when that succeeds. It inflates the
 * summary layout into the generic view, creates a PriceBreakdownSummaryPresenter from resources,
 * OS helpers and the trip, and attaches the view. Then, inside the presenter's scope, it fills the
 * BookingSummaryView in a fixed order: deposit, payable at pick-up, payment status, car hire,
 * total, card charge, extras, protection and pay-now extras. showApprox is set first because most
 * sections use it to choose between base text and an approximate bracket.
 */
package com.syralor.handset.trips.priceBreakdownSummary.view

import android.os.Bundle
import android.view.View
import com.google.gson.GsonBuilder
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.CoverPolicyType
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.gson.ExtraList
import com.syralor.handset.model.utils.CurrencyFormatter
import unnamed.BaseLoginActivity
import unnamed.BookingSummaryView
import unnamed.ExtraComparator
import com.syralor.handset.trips.priceBreakdownSummary.model.PriceBreakdownCombinedExtras
import unnamed.PriceBreakdownSummaryPresenter
import com.syralor.handset.trips.priceBreakdownSummary.model.PriceBreakdownSummaryResources
import com.syralor.handset.trips.priceBreakdownSummary.model.PriceBreakdownSummaryOSDependants
import unnamed.TripBookingMapper
import unnamed.ViewFinder

/**
 * Price breakdown summary
 */
class PriceBreakdownSummaryActivity : BaseLoginActivity() {

    override fun getAnalyticsKey() = "PriceBreakdownSummaryActivity"

    override fun getLayoutResource() = R.layout.activity_generic

    override fun getDisplayHomeAsUpEnabled() = true

    override fun getToolbarTitle() = R.string.androidp_preload_voucher_price_breakdown

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val extras = intent.extras
        // A missing bundle or a missing key leaves tripJson null, so trip stays null and no
        // breakdown is built.
        val tripJson = extras?.get("extra.trip_json")

        val trip = tripJson?.let {
            try {
                val gson = GsonBuilder().create()
                // A value that is not a String fails the cast and malformed JSON fails parsing;
                // the catch below turns both into a null trip.
                gson.fromJson(it as String, Trip::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

        // Without a trip the screen keeps only the generic layout from getLayoutResource and shows
        // no message.
        if (trip != null) {
            // The generic view has to be a PriceBreakdownSummaryView, otherwise this cast throws.
            val priceBreakdownSummaryView = ViewFinder.findInActivity(this, R.id.generic_view) as PriceBreakdownSummaryView

            // The summary layout is added as children of that view before the presenter is created
            // and attached, so its rows exist once the view is handed over.
            View.inflate(priceBreakdownSummaryView.context, R.layout.activity_price_breakdown_summary, priceBreakdownSummaryView)

            val priceBreakdownSummaryPresenter = PriceBreakdownSummaryPresenter(
                    PriceBreakdownSummaryResources(priceBreakdownSummaryView.context),
                    PriceBreakdownSummaryOSDependants(priceBreakdownSummaryView.context),
                    trip
            )

            // Attaching comes before the run block, because the block reads view in the
            // presenter's scope.
            priceBreakdownSummaryPresenter.attach(priceBreakdownSummaryView)

            priceBreakdownSummaryPresenter.run {
                // Approximate values are shown when the booking currency differs from the display currency
                showApprox = this.trip.booking.price.currency != this.trip.booking.price.displayCurrency
                // The view read here must also implement BookingSummaryView, otherwise this cast
                // throws; every section below writes through this reference.
                val bookingSummaryView = (view as BookingSummaryView)
                val bookingStatus = this.trip.getAdditionalAppInfo().bookingStatus
                val formattedDepositPaid = this.trip.getAdditionalAppInfo().formattedPrices.formattedDeposit
                val bookingPrices = bookingPrices
                // All label texts come from this value, including the word used inside the
                // approximate brackets.
                val pIsFloatingAmountApproach = labels

                // For this status the deposit row is hidden when the deposit equals the total
                // price. Otherwise the due amount from bookingPrices is shown under the deposit
                // due label, next to the deposit already paid.
                if (bookingStatus.isMoneyFromClientTakenNo) {
                    if (trip.booking.price.deposit == trip.additionalAppInfo.formattedPrices.totalPrice) {
                        bookingSummaryView.hideDepositPaid()
                    } else {
                        val paidDepositApproxText: String? = when (showApprox) {
                            // For example, if approximately() gives "about" and the base deposit
                            // is "€50", the text becomes "(about €50)". The text is built only
                            // when showApprox is true.
                            true -> "(" + pIsFloatingAmountApproach.approximately() + " " + (trip.additionalAppInfo.formattedPrices.formattedBaseDeposit) + ")"
                            false -> null
                        }
                        val depositValueString = bookingPrices.formattedDeposit
                        val depositLabel = pIsFloatingAmountApproach.depositDueLabel()
                        bookingSummaryView.setDepositValue(depositValueString)
                        bookingSummaryView.setDepositPaidValue(formattedDepositPaid)
                        bookingSummaryView.setDepositLabel(depositLabel)
                        if (paidDepositApproxText != null) {
                            bookingSummaryView.setDepositPaidApproxValue(paidDepositApproxText)
                        }
                    }
                } else if (bookingStatus.isDeposit || bookingStatus.isMoneyFromClientTakenAdd) {
                    val paidDepositApproxText: String? = when (showApprox) {
                        true -> "(" + pIsFloatingAmountApproach.approximately() + " " + trip.additionalAppInfo.formattedPrices.formattedBaseDeposit + ")"
                        false -> null
                    }
                    val depositValueString = formattedDepositPaid
                    val depositLabel = pIsFloatingAmountApproach.depositPaidLabel()
                    bookingSummaryView.setDepositValue(depositValueString)
                    bookingSummaryView.setDepositPaidValue(formattedDepositPaid)
                    bookingSummaryView.setDepositLabel(depositLabel)
                    if (paidDepositApproxText != null) {
                        bookingSummaryView.setDepositPaidApproxValue(paidDepositApproxText)
                    } else {
                        bookingSummaryView.hideDepositPaidApproxValue()
                    }
                } else {
                    bookingSummaryView.hideDepositPaid()
                }

                // The list is cloned before removeAt. The summary list below takes this copy (the
                // extras due at pick-up); trip.booking.extras is read again for the pay-now list.
                val extras = trip.booking.extras.clone() as ExtraList
                val fees = trip.vehicleInfo.feesTC.fees

                // Only the first entry is removed, so the insurance extra is expected at index 0,
                // and the removal needs the copy to be non-empty. trip.booking.extras itself keeps
                // that entry.
                TripBookingMapper.getInsuranceExtra(trip)?.let {
                    extras.removeAt(0) // Clear the Full Protection
                }

                // When there are neither pick-up extras nor fees, the pick-up total and the
                // payable-today alert are both hidden.
                if (extras.isEmpty() && fees.isEmpty()) {
                    bookingSummaryView.hideTotalPickup()
                    bookingSummaryView.hidePayableTodayAlert()
                } else {
                    // The currency comes from the first extra, or from the first fee when there
                    // are no extras.
                    val currency = if (extras.isNotEmpty()) {
                        extras[0].currency
                    } else if (fees.isNotEmpty()) {
                        fees[0].currency
                    } else {
                        null
                    }
                    currency?.let { c ->
                        val localizedAdditionalPrice = trip.additionalAppInfo.formattedPrices.formattedPayableAtPickUpPrice
                        // This bracket depends on the extras currency differing from the display
                        // currency, not on showApprox. For example, a euro extra with a pound
                        // display currency gets the display-price bracket.
                        val appromixatedAdditionalPrice = when {
                            c != trip.booking.price.displayCurrency -> "(" + pIsFloatingAmountApproach.approximately() + " " + trip.additionalAppInfo.formattedPrices.formattedPayableAtPickUpDisplayPrice + ")"
                            else -> null
                        }
                        showPayableAtPickUp(localizedAdditionalPrice, appromixatedAdditionalPrice)
                    }
                }

                // The payment status section reads the same booking status and formatted prices as
                // the deposit section.
                val pBookingStatus = trip.getAdditionalAppInfo().bookingStatus
                val pFormattedPrices = trip.getAdditionalAppInfo().formattedPrices

                // For quotes, or when no money was taken, a deposit equal to the total shows the
                // base total under the fully paid label with an optional bracket. Otherwise the
                // base balance is shown under the balance label.
                if (pBookingStatus.isQuote || pBookingStatus.isMoneyFromClientTakenNo) {
                    if (trip.booking.price.deposit == pFormattedPrices.totalPrice) {
                        val carHirePaymentTextBase = pFormattedPrices.formattedBaseTotalPrice
                        val carHirePayableAtPickupAprox = when (showApprox) {
                            true -> "(" + pIsFloatingAmountApproach.approximately() + " " + trip.additionalAppInfo.formattedPrices.formattedTotalPrice + ")"
                            false -> null
                        }
                        bookingSummaryView.setPaymentStatusValue(carHirePaymentTextBase)
                        bookingSummaryView.setPaymentStatusLabel(pIsFloatingAmountApproach.fullyPaidLabel())
                        // When there is no approximate text, the approximate value is hidden
                        // instead.
                        carHirePayableAtPickupAprox?.let { bookingSummaryView.setPaymentStatusApproxLabel(it) } ?: bookingSummaryView.hideAlreadyPaidApproxValue()
                    } else {
                        val carHireDueBase = pFormattedPrices.formattedBaseBalance
                        bookingSummaryView.setPaymentStatusValue(carHireDueBase)
                        bookingSummaryView.setPaymentStatusLabel(pIsFloatingAmountApproach.balanceLabel())
                    }
                } else if (pBookingStatus.isDeposit || pBookingStatus.isMoneyFromClientTakenAdd) {
                    val carHireDueBase = pFormattedPrices.formattedBaseBalance
                    bookingSummaryView.setPaymentStatusValue(carHireDueBase)
                    bookingSummaryView.setPaymentStatusLabel(pIsFloatingAmountApproach.balanceLabel())
                } else if (!pBookingStatus.isCancelled) {
                    var carHirePaymentTextBase: String?
                    val carHirePayableAtPickupAprox: String?
                    if (trip.booking.coverPolicies.isNotEmpty()) {
                        // Base with insurance payed
                        carHirePaymentTextBase = pFormattedPrices.formattedBaseTotalPriceWithExtraCover
                        if (carHirePaymentTextBase == null) {
                            carHirePaymentTextBase = pFormattedPrices.formattedTotalPriceWithExtraCover
                        }
                        carHirePayableAtPickupAprox = when (showApprox) {
                            true -> "(" + pIsFloatingAmountApproach.approximately() + " " + pFormattedPrices.formattedTotalPriceWithExtraCover + ")"
                            false -> null
                        }
                    } else {
                        // Base paid amount
                        carHirePaymentTextBase = pFormattedPrices.formattedBasePaidAmount
                        carHirePayableAtPickupAprox = when (showApprox) {
                            true -> "(" + pIsFloatingAmountApproach.approximately() + " " + pFormattedPrices.formattedPaidAmount + ")"
                            false -> null
                        }
                    }
                    bookingSummaryView.showPaidAmount(carHirePaymentTextBase, carHirePayableAtPickupAprox)
                } else if (trip.booking.coverPolicies.isNotEmpty()) {
                    var carHirePaymentTextBase = pFormattedPrices.formattedBaseTotalPriceWithExtraCover
                    if (carHirePaymentTextBase == null) {
                        carHirePaymentTextBase = pFormattedPrices.formattedTotalPriceWithExtraCover
                    }
                    val carHirePayableAtPickupAprox = when (showApprox) {
                        true -> "(" + pIsFloatingAmountApproach.approximately() + " " + pFormattedPrices.formattedTotalPriceWithExtraCover + ")"
                        false -> null
                    }
                    bookingSummaryView.showPaidAmount(carHirePaymentTextBase, carHirePayableAtPickupAprox)
                } else {
                    val carHirePaymentTextBase = pFormattedPrices.formattedBaseTotalPrice
                    val carHirePayableAtPickupAprox = when (showApprox) {
                        true -> "(" + pIsFloatingAmountApproach.approximately() + " " + pFormattedPrices.formattedTotalPrice + ")"
                        false -> null
                    }
                    bookingSummaryView.setPaymentStatusValue(carHirePaymentTextBase)
                    bookingSummaryView.setPaymentStatusLabel(pIsFloatingAmountApproach.totalPriceLabel())
                    carHirePayableAtPickupAprox?.let { bookingSummaryView.setPaymentStatusApproxLabel(it) } ?: bookingSummaryView.hideAlreadyPaidApproxValue()
                }

                // Base car hire charge value
                bookingSummaryView.setCarHireChargeValue(pFormattedPrices.formattedBaseCarHire)

                // Base drive away price value
                if (!pFormattedPrices.isFormattedCMADriveAwayPriceApprox && trip.booking.price.currency == trip.booking.price.displayCurrency) {
                    bookingSummaryView.setTotalPriceValue(trip.additionalAppInfo.formattedPrices.formattedDriveAwayPrice)
                    bookingSummaryView.hideTotalRentalApprox()
                } else {
                    bookingSummaryView.setTotalPriceValue(trip.additionalAppInfo.formattedPrices.formattedCMADriveAwayPrice)
                    bookingSummaryView.showTotalRentalApprox()
                }

                // Base cc charge value
                bookingSummaryView.setCreditCardChargeValue(bookingPrices.formattedBaseCCCharge)

                // Base calculates extras
                val summaryExtras = extras.clone() as ExtraList
                val summaryFees = trip.vehicleInfo.feesTC.fees
                summaryExtras.sortWith(ExtraComparator)

                // The language of the first translation is used, or "en" when there are no
                // translations. It only feeds the currency translator below.
                val language = if (trip.translations != null && trip.translations.isNotEmpty()) {
                    trip.translations[0].language
                } else {
                    "en"
                }

                if (summaryExtras.isEmpty() && summaryFees.isEmpty()) {
                    bookingSummaryView.hideExtras()
                    bookingSummaryView.hidePayableTodayAlert()
                } else {
                    // Extras are added first, in sorted order, and fees follow them.
                    var combinedExtras: MutableList<PriceBreakdownCombinedExtras> = mutableListOf()
                    summaryExtras.forEach {
                        val label = it.name
                        val quantity = it.quantity
                        // An extra's total is price times quantity. For example, a price of 12.5
                        // with quantity 2 gives 25.0, formatted in the extra's own currency
                        // format.
                        val value = CurrencyFormatter.formatPrice(it.price * it.quantity, extraRows.currencyFormat(it.currency))
                        val currency = it.currency
                        combinedExtras.add(PriceBreakdownCombinedExtras(label, quantity, value, currency))
                    }
                    summaryFees.forEach {
                        val label = it.feeDisplayName
                        // Each fee is listed once, with its drive-away price already formatted.
                        val quantity = 1
                        val value = it.driveAwayPriceInCurrency
                        val currency = it.currency
                        combinedExtras.add(PriceBreakdownCombinedExtras(label, quantity, value, currency))
                    }
                    bookingSummaryView.setRecyclerViewAdapter(extraRows.extrasAdapter(combinedExtras))
                    bookingSummaryView.showExtras()
                    val fromCurrency = trip.booking.price.currency
                    val toCurrency = trip.booking.price.displayCurrency
                    // The translator runs only when both currencies are set, and its result is not
                    // used here.
                    if (fromCurrency != null && toCurrency != null) {
                        currencyTranslatorFunctionProvoder(language).invoke(fromCurrency, toCurrency)
                    }
                }

                // Protection calculates extras
                if (trip.getAdditionalAppInfo().formattedPrepayableExtrasPrices == null || trip.getAdditionalAppInfo().formattedPrepayableExtrasPrices.isEmpty() || trip.booking.coverPolicies.size > 0) {
                    val bestExtra: Extra? = TripBookingMapper.getInsuranceExtra(trip)
                    val vehicleInsurancePolicies = trip.booking.coverPolicies
                    // An insurance extra takes priority. Its price is the base one when showApprox
                    // is true and the display one otherwise, shown under the full protection
                    // label.
                    if (bestExtra != null) {
                        val value: String = when {
                            showApprox -> bookingPrices.formattedBaseDerPrice
                            else -> bookingPrices.formattedDerPrice
                        }
                        val label = pIsFloatingAmountApproach.fullProtectionLabel()
                        bookingSummaryView.setFullProtectionValue(value)
                        bookingSummaryView.setFullProtectionLabel(label)
                    } else if (vehicleInsurancePolicies.size > 0) {
                        val value = vehicleInsurancePolicies[0].coverBasePriceFormatted
                        if (value != null) {
                            bookingSummaryView.setFullProtectionValue(value)
                        }
                        when (vehicleInsurancePolicies[0].type) {
                            CoverPolicyType.COMPULSARY -> bookingSummaryView.setFullProtectionLabel(pIsFloatingAmountApproach.compulsoryCoverLabel())
                            CoverPolicyType.BOOKED -> bookingSummaryView.setFullProtectionLabel(pIsFloatingAmountApproach.fullProtectionLabel())
                            else -> bookingSummaryView.setFullProtectionLabel(pIsFloatingAmountApproach.fullProtectionLabel())
                        }

                    } else {
                        bookingSummaryView.hideFullProtection()
                    }
                } else {
                    bookingSummaryView.hideFullProtection()
                }

                // Pay-now extras are read from trip.booking.extras rather than from the pick-up
                // copy. Only prepayable extras that are not DER are kept.
                trip.booking.extras.filter { extra ->
                    when {
                        extra.isPrePayable && !extra.isDer -> {
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }.let {
                    if (it.isNotEmpty()) {
                        bookingSummaryView.setPayNowExtrasRecyclerViewAdapter(
                                extraRows.payNowExtrasAdapter(it.map { apiExtra ->
                                    // Extras 352 and 353 fall back to their trimmed name when no localized name is set
                                    if (apiExtra != null && (apiExtra.extraTypeId == "352" || apiExtra.extraTypeId == "353")) {
                                        if (apiExtra.localizedName == null || apiExtra.localizedName.isBlank()) {
                                            if (apiExtra.name != null && !apiExtra.name.isBlank()) {
                                                // This assigns to the Extra objects themselves, so
                                                // the trip's extras keep the trimmed name after the
                                                // screen is built.
                                                apiExtra.localizedName = apiExtra.name.trim()
                                            }
                                        }
                                    }
                                    apiExtra
                                })
                        )
                    } else {
                        // An empty pay-now list hides that section.
                        bookingSummaryView.hidePayNowExtras()
                    }
                }
            }
        }
    }
}
