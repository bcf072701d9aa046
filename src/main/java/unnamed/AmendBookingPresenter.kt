/*
 * Turns the amend model into one confirm-amend call and renders either side of the price
 * comparison. confirmAmend gates sending: insurance selection first, then payment routing,
 * otherwise it shows loading and feeds the presenter's own state into onAmendResponse.
 * onAmendResponse reads the basket, the DER option and the fee answer from that model and calls
 * RequestController.doConfirmAmendRequest at most once, with or without a fee JSON.
 * updatePriceDisplay, viewTerms and the navigation helpers only read state and drive the view,
 * which they reach through getView().
 */
package unnamed

import android.view.View
import com.syralor.handset.amend.summary.ui.model.AmendSummaryModel
import com.syralor.handset.amend.summary.ui.model.SummaryType
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.AppAdditionalFeeRS
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.gson.AmendedPrices
import com.syralor.handset.model.response.gson.AmendedSearch
import com.syralor.handset.model.response.gson.ApiExtraNew
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.handset.model.response.gson.DriverInfo
import com.syralor.handset.model.response.gson.Location
import com.syralor.handset.model.response.gson.VehicleInfo
import com.syralor.network.controller.RequestController

import java.util.ArrayList

import org.joda.time.DateTime
import org.json.JSONObject

/**
 * Builds the confirm-amend request from an amend response and pushes original or new prices to
 * AmendSummaryView.
 */
class AmendBookingPresenter(val state: AmendSummaryModel, val priceFormatter: AmendLabels, val extrasRepository: BookingNavigator, val captureInsuranceVisible: Boolean) : BasePresenter<AmendSummaryView>(1) {

    /**
     * Null response makes every step short-circuit: no locations are stamped, no controller is
     * copied, and since requestController ends up null nothing is sent.
     */
    fun onAmendResponse(response: AmendSummaryModel?) {

        val amendedSearch: AmendedSearch? = response?.appAmend?.getAmendOptions()?.getBasket()
        val pickUpLocation: Location? = amendedSearch?.getPickUpLocation()
        // pickUpLocation is non-null only when amendedSearch is, and the argument is evaluated
        // only then, so this !! cannot meet null; the same holds for the drop-off line.
        pickUpLocation?.setTimeDate(amendedSearch!!.getPickUpDate())
        val dropOffLocation: Location? = amendedSearch?.getDropOffLocation()
        dropOffLocation?.setTimeDate(amendedSearch!!.getDropOffDate())
        val currentDer: ApiExtraNew? = response?.appAmend?.getAmendOptions()?.getDerOptions()?.getCurrentDer()
        val bookingReference: String? = response?.bookingStore?.getBookingRef()
        // derOption stays null unless both a current DER and a booking reference exist.
        val derOption: Extra? = currentDer?.let {
            bookingReference?.let { reference ->
                extrasRepository.toExtra(
                    it,
                    reference
                )
            }
        }

        // The postcode is read from the view, so the view must be attached whenever captureInsuranceVisible
        // is true.
        if (captureInsuranceVisible && amendedSearch != null) {
            amendedSearch.setPostcode(getView()!!.getPostcode())
        }

        // The controller always comes from the presenter's state; when confirmAmend passes state
        // itself this just reassigns the same value.
        response?.requestController = state.requestController
        val amendResponse: AmendSummaryModel? = response
        val requestController: RequestController? = amendResponse?.requestController
        val appAdditionalFeeRS: AppAdditionalFeeRS? = response?.appAdditionalFeeRS
        val appAmend: AppAmend? = response?.appAmend
        when {
            // Without a controller or an amend, nothing is sent; no fee answer counts as no fees
            // (the hub searches fees only after the one-way warning).
            requestController != null && appAmend != null -> {
                when {
                    // Comparing with true sends a null fee answer, or one without fees, into the
                    // plain branch below.
                    appAdditionalFeeRS?.hasFees() == true -> {
                        val jsonRequestObserver = extrasRepository.getJsonRequestObserver()
                        val vehicleInfo: VehicleInfo = appAmend.getAmendOptions().getVehicleInfo()
                        val allAmendExtras: ArrayList<Extra> = appAmend.let { TripBookingMapper.getAllAmendExtras(it) }
                        val driverInfo: DriverInfo = TripBookingMapper.mapDriverInfo(amendedSearch)
                        val flightNo: String? = amendedSearch?.getFlightNumber()
                        val modifyBookingRef: BookingStore? = response?.bookingStore
                        val required: Boolean = appAmend.getAmendOptions().isRebookRequired()
                        // hasFees() returned true just above, so appAdditionalFeeRS is non-null
                        // here; the one-way, young-driver and senior-driver fee IDs are packed
                        // into one JSON object.
                        val feeReleatedObject: JSONObject = AmendRequestBuilder.getFeeReleatedObject(appAdditionalFeeRS!!.getOneWayFeeId(), appAdditionalFeeRS.getYoungDriverFeeId(), appAdditionalFeeRS.getSeniorDriverFeeId())
                        val availableExtras: List<ABExperiment> = extrasRepository.getExperiments()

                        // The two branches differ only in this fee object; the plain branch passes
                        // null in its place.
                        requestController.doConfirmAmendRequest(
                            jsonRequestObserver,
                            pickUpLocation,
                            dropOffLocation,
                            vehicleInfo,
                            allAmendExtras,
                            derOption,
                            driverInfo,
                            flightNo,
                            modifyBookingRef,
                            null,
                            true,
                            required,
                            feeReleatedObject,
                            captureInsuranceVisible,
                            availableExtras
                        )
                    }
                    else -> {
                        val jsonRequestObserver2 = extrasRepository.getJsonRequestObserver()
                        val vehicleInfo: VehicleInfo? = appAmend.getAmendOptions().getVehicleInfo()
                        val allAmendExtras: ArrayList<Extra> = TripBookingMapper.getAllAmendExtras(appAmend)
                        val driverInfo: DriverInfo? = TripBookingMapper.mapDriverInfo(amendedSearch)
                        val flightNo: String? = amendedSearch?.getFlightNumber()
                        val modifyBookingRef: BookingStore? = response?.bookingStore
                        val required: Boolean = appAmend.getAmendOptions().isRebookRequired()
                        val availableExtras: List<ABExperiment> = extrasRepository.getExperiments()

                        requestController.doConfirmAmendRequest(
                            jsonRequestObserver2,
                            pickUpLocation,
                            dropOffLocation,
                            vehicleInfo,
                            allAmendExtras,
                            derOption,
                            driverInfo,
                            flightNo,
                            modifyBookingRef,
                            null,
                            true,
                            required,
                            null,
                            captureInsuranceVisible,
                            availableExtras
                        )
                    }
                }
            }
        }
    }

    /**
     * Confirm: while the insurance capture shows, a valid postcode comes first; an amend that needs
     * payment details goes on to payment, any other sends the confirm request.
     */
    fun confirmAmend(button: View) {
        // Without an attached view nothing happens, not even the loading indicator.
        val view = getView() ?: return
        val trip = state.trip
        val amend = state.appAmend
        // The insurance check comes first, so even an amend that needs payment waits until
        // insurance is selected.
        if (captureInsuranceVisible && !view.isInsuranceSelected()) {
            view.scrollToInsurance()
        } else if (trip != null && amend != null && amend.getAmendOptions().isPaymentDetailsRequired()) {
            view.proceedToPayment(trip, amend)
        } else {
            view.showLoading()
            onAmendResponse(state)
        }
    }

    /** Back to the booking asks first: the dialog's confirm button (request 200) drops the changes. */
    fun goBackToManage() {
        // Title, question and button label all come from priceFormatter; the dialog itself is
        // owned by the view.
        getView()?.showDialog(priceFormatter.resetTitle(), priceFormatter.resetQuestion(), priceFormatter.cancelLabel())
    }

    /** The disclaimer leads down to the insurance postcode, when it shows. */
    fun allowToScrollDown() {
        if (captureInsuranceVisible) {
            getView()?.scrollToInsurance()
        }
    }

    fun captureInsuranceDetails() {
        // The section is shown before the scroll, so the scroll targets a visible insurance block.
        getView()?.showInsurance()
        getView()?.scrollToInsurance()
    }

    /** The rental terms of the amended car, supplier, places and dates. */
    fun viewTerms() {
        // With no amend in state, no terms intent is built or launched.
        val options = state.appAmend?.getAmendOptions() ?: return
        val basket = options.getBasket()
        val booking = state.trip?.getBooking()
        // Pick-up location ID is passed twice, as the sixth argument too; a missing booking falls
        // back to an empty reference, driver age 30 and an empty fee list.
        getView()?.launchIntent(
            extrasRepository.createTermsIntent(
                basket.getPickUpLocation().getId(), basket.getDropOffLocation().getId(),
                DateTime(basket.getPickUpDate().getCalendar()), DateTime(basket.getDropOffDate().getCalendar()),
                options.getVehicleInfo().getVehicle().getId(), basket.getPickUpLocation().getId(),
                options.getVehicleInfo().getPrice().getRateReference(), options.getVehicleInfo().getSupplier().getName(),
                booking?.getReference() ?: "", booking?.getDriverAge() ?: 30,
                booking?.getVehicleInfo()?.getUnfilteredFeesTC() ?: ArrayList<Any>()
            )
        )
    }

    /**
     * DONT selects the original prices, DO the new ones; if the amend or its basket prices are
     * missing, the view is left untouched.
     */
    fun updatePriceDisplay(mode: SummaryType) {
        val prices: AmendedPrices? = when (mode) {
            SummaryType.DONT -> state.appAmend?.getAmendOptions()?.getBasketPrices()?.originalPrices
            SummaryType.DO -> state.appAmend?.getAmendOptions()?.getBasketPrices()?.newPrices
        }


        prices?.let { priceItems ->

            when {
                // A display-currency today price of exactly 0.0 shows only the booking-currency
                // string; otherwise both strings are joined, e.g. "€50.00" and "£43.00" with
                // approxLabel() L give "€50.00 (L £43.00)". If either string is null, no today
                // price is set.
                priceItems.payableTodayPriceInBookingDisplayCurrency == 0.0 -> {
                    priceItems.formattedPayableTodayPriceInBookingCurrency?.let { price ->
                        getView()?.setTodayPrice(mode, price)
                    }
                }
                priceItems.formattedPayableTodayPriceInBookingCurrency != null && priceItems.formattedPayableTodayPriceInBookingDisplayCurrency != null -> {
                    getView()?.setTodayPrice(mode, "${priceItems.formattedPayableTodayPriceInBookingCurrency} (${priceFormatter.approxLabel()} ${priceItems.formattedPayableTodayPriceInBookingDisplayCurrency})" )
                }
            }
            when {
                // A local pickup amount of 0.0 hides the breakdown extras and sets no pickup
                // price; a zero display amount shows the local string alone; otherwise both are
                // joined like the today price.
                priceItems.payableAtPickupPriceInLocalCurrency == 0.0 -> {
                    getView()?.hideBreakdownExtras(mode)
                }
                priceItems.payableAtPickupPriceInBookingDisplayCurrency == 0.0 -> {
                    priceItems.formattedPayableAtPickupPriceInLocalCurrency?.let { price ->
                        getView()?.setPickupPrice(mode, price)
                    }
                }
                priceItems.formattedPayableAtPickupPriceInLocalCurrency != null && priceItems.formattedPayableAtPickupPriceInBookingDisplayCurrency != null -> {
                    getView()?.setPickupPrice(mode, "${priceItems.formattedPayableAtPickupPriceInLocalCurrency} (${priceFormatter.approxLabel()} ${priceItems.formattedPayableAtPickupPriceInBookingDisplayCurrency})")
                }
            }
            // The total label and drive-away total are set on every call, independent of the
            // branches above.
            getView()?.setTotalLabel(mode, priceFormatter.pricesNote())
            priceItems.formattedDriveAwayPrice?.let {
                getView()?.setBreakdownTotal(mode, it)
            }
            // A non-approximate drive-away price hides the breakdown note.
            if (!priceItems.driveAwayPriceApprox) {
                getView()?.hideBreakdownNote(mode)
            } else {
                getView()?.showBreakdownExtras(mode)
            }
            // Refresh runs last so the view redraws after all setters above have applied.
            getView()?.refreshBreakdown(mode)
        }
    }
}
