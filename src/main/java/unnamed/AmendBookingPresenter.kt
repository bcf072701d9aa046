package unnamed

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

import org.json.JSONObject

/**
 * Builds the confirm-amend request from an amend response and pushes original or new prices to
 * AmendBookingView.
 */
class AmendBookingPresenter(val state: AmendBookingData, val priceFormatter: AmendPriceFormatter, val extrasRepository: AmendExtrasRepository, val updatePostcode: Boolean) : BasePresenter(1) {

    fun onAmendResponse(response: AmendBookingData?) {

        // Every lookup tolerates a null response or missing basket; a request goes out only when
        // the controller, fees and amend are all present.
        val amendedSearch: AmendedSearch? = response?.appAmend?.getAmendOptions()?.getBasket()
        val pickUpLocation: Location? = amendedSearch?.getPickUpLocation()
        // The !! cannot throw here, because pickUpLocation is non-null only when amendedSearch is;
        // dates go onto the locations before they are sent.
        pickUpLocation?.setTimeDate(amendedSearch!!.getPickUpDate())
        val dropOffLocation: Location? = amendedSearch?.getDropOffLocation()
        dropOffLocation?.setTimeDate(amendedSearch!!.getDropOffDate())
        val currentDer: ApiExtraNew? = response?.appAmend?.getAmendOptions()?.getDerOptions()?.getCurrentDer()
        val bookingReference: String? = response?.bookingStore?.getBookingRef()
        // The DER extra exists only when there is both a current DER and a booking reference;
        // otherwise null is sent in its place.
        val derOption: Extra? = currentDer?.let {
            bookingReference?.let { reference ->
                extrasRepository.createDerExtra(
                    it,
                    reference
                )
            }
        }

        // The postcode is read from the view, so the view must be attached whenever updatePostcode
        // is true.
        if (updatePostcode && amendedSearch != null) {
            amendedSearch.setPostcode((getView() as AmendBookingView).getPostcode())
        }

        // The response takes the controller held in state; if that is null, no request is sent.
        response?.requestController = state.requestController
        val amendResponse: AmendBookingData? = response
        val requestController: RequestController? = amendResponse?.requestController
        val appAdditionalFeeRS: AppAdditionalFeeRS? = response?.additionalFees
        val appAmend: AppAmend? = response?.appAmend
        when {
            // If any of the three is missing, nothing is sent and nothing is shown.
            requestController != null && appAdditionalFeeRS != null && appAmend != null -> {
                when {
                    // With fees, the one-way, young-driver and senior-driver fee ids go into the
                    // fee object; without fees, null is passed in its place.
                    appAdditionalFeeRS!!.hasFees() -> {
                        val jsonRequestObserver = extrasRepository.requestObserver()
                        val vehicleInfo: VehicleInfo = appAmend.getAmendOptions().getVehicleInfo()
                        val allAmendExtras: ArrayList<Extra?> = appAmend.let { TripBookingMapper.getAllAmendExtras(it) }
                        val driverInfo: DriverInfo = TripBookingMapper.mapDriverInfo(amendedSearch)
                        val flightNo: String? = amendedSearch?.getFlightNumber()
                        val modifyBookingRef: BookingStore? = response?.bookingStore
                        val required: Boolean = appAmend.getAmendOptions().isRebookRequired()
                        val feeReleatedObject: JSONObject = AmendRequestBuilder.getFeeReleatedObject(appAdditionalFeeRS.getOneWayFeeId(), appAdditionalFeeRS.getYoungDriverFeeId(), appAdditionalFeeRS.getSeniorDriverFeeId())
                        val availableExtras: ArrayList<ApiExtraNew?> = extrasRepository.availableExtras()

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
                            updatePostcode,
                            availableExtras
                        )
                    }
                    else -> {
                        val jsonRequestObserver2 = extrasRepository.requestObserver()
                        val vehicleInfo: VehicleInfo? = appAmend.getAmendOptions().getVehicleInfo()
                        val allAmendExtras: ArrayList<Extra?> = TripBookingMapper.getAllAmendExtras(appAmend)
                        val driverInfo: DriverInfo? = TripBookingMapper.mapDriverInfo(amendedSearch)
                        val flightNo: String? = amendedSearch?.getFlightNumber()
                        val modifyBookingRef: BookingStore? = response?.bookingStore
                        val required: Boolean = appAmend.getAmendOptions().isRebookRequired()
                        val availableExtras: ArrayList<ApiExtraNew?> = extrasRepository.availableExtras()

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
                            updatePostcode,
                            availableExtras
                        )
                    }
                }
            }
        }
    }

    fun updatePriceDisplay(mode: PriceType) {
        // Picks original or new basket prices; any missing link leaves prices null and nothing is
        // shown.
        val prices: AmendedPrices? = when (mode) {
            PriceType.OriginalPrices -> state.appAmend?.getAmendOptions()?.getBasketPrices()?.getOriginalPrices()
            PriceType.NewPrices -> state.appAmend?.getAmendOptions()?.getBasketPrices()?.getNewPrices()
        }


        prices?.let { priceItems ->

            when {
                // A zero display-currency amount shows only the booking-currency text, with no
                // approximate part.
                priceItems.getPayableTodayPriceInBookingDisplayCurrency() == 0.0 -> {
                    priceItems.getFormattedPayableTodayPriceInBookingCurrency()?.let { str ->
                        (getView() as AmendBookingView?)?.showPayableToday(mode, str)
                    }
                }
                // Both texts are needed, shown as "100 EUR (L 86 GBP)" with L from approxLabel();
                // if either is null, nothing is shown.
                priceItems.getFormattedPayableTodayPriceInBookingCurrency() != null && priceItems.getFormattedPayableTodayPriceInBookingDisplayCurrency() != null -> {
                    (getView() as AmendBookingView?)?.showPayableToday(mode, "${priceItems.getFormattedPayableTodayPriceInBookingCurrency()} (${priceFormatter.approxLabel()} ${priceItems.getFormattedPayableTodayPriceInBookingDisplayCurrency()})" )
                }
            }
            when {
                // A zero local amount hides the pickup row; this is checked before the
                // display-currency amount.
                priceItems.getPayableAtPickupPriceInLocalCurrency() == 0.0 -> {
                    (getView() as AmendBookingView?)?.hidePayableAtPickup(mode)
                }
                // When the display-currency amount is zero, only the local-currency text is shown.
                priceItems.getPayableAtPickupPriceInBookingDisplayCurrency() == 0.0 -> {
                    priceItems.getFormattedPayableAtPickupPriceInLocalCurrency()?.let { str ->
                        (getView() as AmendBookingView?)?.showPayableAtPickup(mode, str)
                    }
                }
                priceItems.getFormattedPayableAtPickupPriceInLocalCurrency() != null && priceItems.getFormattedPayableAtPickupPriceInBookingDisplayCurrency() != null -> {
                    (getView() as AmendBookingView?)?.showPayableAtPickup(mode, "${priceItems.getFormattedPayableAtPickupPriceInLocalCurrency()} (${priceFormatter.approxLabel()} ${priceItems.getFormattedPayableAtPickupPriceInBookingDisplayCurrency()})")
                }
            }
            (getView() as AmendBookingView?)?.showPricesNote(mode, priceFormatter.pricesNote())
            // A null drive-away text is skipped, but the approx marker and onPricesUpdated still
            // run.
            priceItems.getFormattedDriveAwayPrice()?.let {
                (getView() as AmendBookingView?)?.showDriveAwayPrice(mode, it)
            }
            // The approx marker is shown only when getDriveAwayPriceApprox is true.
            if (!priceItems.getDriveAwayPriceApprox()) {
                (getView() as AmendBookingView?)?.hideDriveAwayApprox(mode)
            } else {
                (getView() as AmendBookingView?)?.showDriveAwayApprox(mode)
            }
            (getView() as AmendBookingView?)?.onPricesUpdated(mode)
        }
    }
}
