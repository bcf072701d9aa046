/*
 * Turns one search result entry (a VehicleInfo, plus optional extra search details) into the app's
 * Vehicle model. The vehicle's package is taken right after newPackageInstance. It is then filled
 * from three sources: the API vehicle, its supplier and the optional info object. Two Price
 * objects, the total and the per-day price, are built and attached, and the filled package is set
 * back on the vehicle at the end. Without info, image urls fall back to empty text and the
 * free-feature flags to false.
 */
package unnamed

import android.content.Context
import com.google.gson.GsonBuilder
import com.syralor.handset.model.other.BookingSessionData
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.DerType
import com.syralor.handset.model.response.Driver
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.FormattedDate
import com.syralor.handset.model.response.Place
import com.syralor.handset.model.response.Price
import com.syralor.handset.model.response.SearchRsPopularDetails
import com.syralor.handset.model.response.SupplierVehicle
import com.syralor.handset.model.response.Trip
import com.syralor.handset.model.response.Vehicle
import com.syralor.handset.model.response.gson.Address
import com.syralor.handset.model.response.gson.AmendedSearch
import com.syralor.handset.model.response.gson.ApiAdditionalSearchInfo
import com.syralor.handset.model.response.gson.ApiExtra
import com.syralor.handset.model.response.gson.ApiExtraNew
import com.syralor.handset.model.response.gson.ApiSupplier
import com.syralor.handset.model.response.gson.AppAmend
import com.syralor.handset.model.response.gson.CoverPolicy
import com.syralor.handset.model.response.gson.DriverInfo
import com.syralor.handset.model.response.gson.DriverName
import com.syralor.handset.model.response.gson.ExtraList
import com.syralor.handset.model.response.gson.FormattedPrepayableExtra
import com.syralor.handset.model.response.gson.Location
import com.syralor.handset.model.response.gson.VehicleInfo
import java.util.ArrayList
import java.util.Calendar
import java.util.Collections

/**
 * Piece of TripBookingMapper: mapVehicle, which its callers no longer use (they convert with
 * VehicleConverter.convertApiVehicleToSearchVehicle); it reads ApiAdditionalSearchInfo, which no file
 * declares. Stays out of the build.
 */
object TripBookingMapper {

    /**
     * info may be null. vehicleInfo and its vehicle, supplier and price are read without null
     * checks, so they must be present.
     */
    fun mapVehicle(vehicleInfo: VehicleInfo, info: ApiAdditionalSearchInfo?): Vehicle {
        val apiVehicle = vehicleInfo.vehicle
        // also hands back the new Vehicle once the block below has filled it.
        return Vehicle().also { newVehicle ->
            newVehicle.newPackageInstance()
            // pkg is filled by every call below and is set on the vehicle with setmPackages as the
            // last step.
            val pkg = newVehicle.getmPackage()

            pkg.setmId(apiVehicle.id)
            pkg.setmName(apiVehicle.name)
            pkg.setmClass(apiVehicle.carClass)
            pkg.setmInternalCarClass(apiVehicle.internalCarClass)
            // Every mapped vehicle is marked "or similar", whatever the input.
            pkg.setmOrSimilar(true)
            // The image urls fall back to empty text when info is null, while the supplier image
            // url below stays null.
            pkg.setmImageUrl(if (info != null) info.carImage else "")
            pkg.setCarImageNewRegular(if (info != null) info.carImageNewRegular else "")
            pkg.setCarImageNewLarge(if (info != null) info.carImageNewLarge else "")
            pkg.setCarImageNewExtraLarge(if (info != null) info.carImageNewExtraLarge else "")
            pkg.setSupplierImage200(if (info != null) info.supplierImage200 else "")
            pkg.setSupplierImage300(if (info != null) info.supplierImage300 else "")
            pkg.setSupplierImage400(if (info != null) info.supplierImage400 else "")
            pkg.setmSupplierImageUrl(info?.supplierImage)
            // Both flags come from text and compare case-sensitively. The airbag flag is set only
            // for exactly "true" and air conditioning only for exactly "Yes". Any other value, or
            // null, gives false.
            pkg.setmAirBag(apiVehicle.airbag == "true")
            pkg.setmAirConditioned(apiVehicle.aircon == "Yes")
            pkg.setmTransmission(apiVehicle.transmission)
            pkg.setmNumberSeats(apiVehicle.seats)
            pkg.setmNumberDoors(apiVehicle.doors)
            // The bag counts are set only when info and its luggage exist; otherwise these setters
            // are not called.
            info?.luggage?.let {
                pkg.setmNumberSmallBags(it.smallBaggage)
                pkg.setmNumberLargeBags(it.largeBaggage)
            }
            pkg.setmSpecialOffer(apiVehicle.specialOffer)
            pkg.setmCarType(apiVehicle.subgroup)
            pkg.setLocLong(vehicleInfo.supplier.locLong)
            pkg.setLocLat(vehicleInfo.supplier.locLat)
            pkg.setLocName(vehicleInfo.supplier.locName)
            newVehicle.setmCarType(apiVehicle.subgroup)
            newVehicle.supplierAddress = vehicleInfo.supplier.address
            newVehicle.supplierDropAddress = vehicleInfo.supplier.dropAddress
            pkg.setPlOnAirportType(info?.supplierLocType)
            pkg.setmFuelType(vehicleInfo.supplier.fuelPolicyType)

            val locType = vehicleInfo.supplier.locType
            // The airport flag is true when StringSearch.contains finds "On Airport" in locType,
            // or when locType is exactly SHTL, TERM or CNTR. For example, "TERM" gives true.
            pkg.setmAirportFlag(
                if (StringSearch.contains(locType, "On Airport", false) || vehicleInfo.supplier.locType == "SHTL" || vehicleInfo.supplier.locType == "TERM" || vehicleInfo.supplier.locType == "CNTR") {
                    true
                } else {
                    false
                }
            )

            pkg.setmInstant(vehicleInfo.isRealTimeAvailability)
            pkg.setmPickupLocationId(vehicleInfo.supplier.locId)
            pkg.setmDropoffLocationId(vehicleInfo.supplier.dropLocId)
            // Each free-feature flag falls back to false when info or its forFree is missing.
            pkg.setTheftProtectionFree(info?.forFree?.isTheftProtection ?: false)
            pkg.setCdwFree(info?.forFree?.isCdw ?: false)
            pkg.setAmendFree(info?.forFree?.isAmendments ?: false)
            pkg.setCancellationFree(info?.forFree?.isFreeCancellation ?: false)
            pkg.setmIsPayLocal(vehicleInfo.supplier.isPayableLocally)
            pkg.setLoyalty(apiVehicle.loyalty == "true")
            // For pay-locally vehicles, the supplier's locType replaces the info value set
            // earlier, so setPlOnAirportType must stay after setmIsPayLocal.
            if (pkg.ismIsPayLocal()) {
                pkg.setPlOnAirportType(vehicleInfo.supplier.locType)
            }
            // The rate code comes from the API price, while the rate reference comes from the API
            // vehicle.
            pkg.setRateCode(vehicleInfo.price.rateCode)
            pkg.setmRateReference(vehicleInfo.vehicle.rateReference)

            // price block
            val price = Price().apply {
                // Without info the headline values stay null, and the two approximate flags fall
                // back to false.
                setmHeadlinePrice(info?.displayPrices?.headlinePrice)
                setmHeadlineBasePrice(info?.displayPrices?.headlinePriceBaseCurrency)
                setmWasHeadlinePrice(info?.displayPrices?.headlinePriceBefore)
                setmHeadlinePriceApproximate(info?.displayPrices?.headlinePriceApproximate ?: false)
                setDriveAwayPriceApproximate(info?.displayPrices?.driveAwayPriceApproximate
                        ?: false)
                setmCurrency(info?.displayPrices?.displayCurrency)
            }
            // Pay-locally vehicles show the estimated total as their price and the others the
            // regular price. Both are stored as text.
            if (vehicleInfo.supplier.isPayableLocally) {
                price.setmPrice("" + info?.displayPrices?.estimatedTotalPrice + "")
            } else {
                price.setmPrice("" + info?.displayPrices?.price + "")
            }
            price.setmWasPrice("" + info?.displayPrices?.priceBefore + "")
            price.setPriceBeforeLoyalty("" + info?.displayPrices?.priceBeforeLoyalty + "")
            // Without info, the base price falls back to 0.0, priceBaseCurrencyBefore stays null
            // and headlinePriceBaseCurrencyBefore becomes empty text.
            price.setBasePrice(info?.displayPrices?.priceBaseCurrency ?: 0.0)
            price.setPriceBaseCurrencyBefore(info?.displayPrices?.priceBaseCurrencyBefore)
            price.setHeadlinePriceBaseCurrencyBefore(info?.displayPrices?.headlinePriceBaseCurrencyBefore
                    ?: "")
            // The rate plan is copied as text only when present. The per-day price below does the
            // same.
            vehicleInfo.price.ratePlan?.let { price.setmRatePlan(it.toString()) }
            // The base currency and drive-away price come from the API price, not from the display
            // prices.
            price.setmBaseCurrency(vehicleInfo.price.currency)

            price.setLoyaltyDiscount("" + info?.displayPrices?.loyaltyDiscount + "")
            price.setDriveAwayPrice(vehicleInfo.price.driveAwayPrice)

            pkg.setmPrice(price)

            // price per day
            val pricePerDay = Price().apply {
                setmCurrency(info?.displayPrices?.displayCurrency)
                // The per-day price follows the same pay-locally split, using basePrice or
                // pricePerDay. Its "was" and loyalty values come from vehicleInfo.price, not from
                // info.
                if (vehicleInfo.supplier.isPayableLocally) {
                    setmPrice("" + info?.displayPrices?.basePrice + "")
                } else {
                    setmPrice("" + info?.displayPrices?.pricePerDay + "")
                }
                setmWasPrice("" + vehicleInfo.price.displayPriceBefore!!.toDouble())
                setPriceBeforeLoyalty("" + vehicleInfo.price.priceBeforeLoyalty)
                vehicleInfo.price.ratePlan?.let { setmRatePlan(it.toString()) }
                setLoyaltyDiscount("" + vehicleInfo.price.loyaltyDiscount)
            }
            pkg.setmPricePerDay(pricePerDay)

            pkg.setReview(info?.supplierRating)
            // The supplier is built with the 300 image and the distance from info, both null when
            // info is missing.
            pkg.setmSupplier(mapSupplierVehicle(vehicleInfo.supplier, info?.supplierImage300, info?.distance))

            pkg.setPropositionType(apiVehicle.propositionType)
            // The fee terms are copied as they are, both the filtered and the unfiltered list.
            pkg.feesTC = vehicleInfo.feesTC
            pkg.unfilteredFeesTC = vehicleInfo.unfilteredFeesTC

            // end package block

            newVehicle.setmSalesHint(info?.salesHint)
            newVehicle.setmSpecialOffer(apiVehicle.specialOffer)
            // As on the package, the vehicle's location type comes from info unless the vehicle is
            // pay-locally, in which case the supplier's locType is used.
            newVehicle.supplierLocType = info?.supplierLocType
            if (pkg.ismIsPayLocal()) {
                newVehicle.supplierLocType = vehicleInfo.supplier.locType
            }
            // Quoting is allowed only when info is present and says so.
            newVehicle.setmQuoteFlag(info?.isQuoteAllowed ?: false)
            // Popular details always start as a new empty object.
            newVehicle.setmSearchRsPopularDetails(SearchRsPopularDetails())
            newVehicle.setmPackages(pkg)
        }
    }

}
