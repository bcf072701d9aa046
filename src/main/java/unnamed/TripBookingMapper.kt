/*
 * Converts trip and amend API response models into the app's Booking, Vehicle, Driver, Extra,
 * Place and session objects. buildBooking is the main path: it calls mapTripVehicle first, then
 * builds the driver, splits the trip's extras into ordinary extras and one prepayable insurance
 * extra, copies formatted prices, dates and places, and finally reads prepayable offers. The amend
 * helpers gather extra options from an AppAmend, drop the prepayable ones and map the rest. No
 * state is kept between calls, so each call builds fresh objects from its arguments alone.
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

object TripBookingMapper {

    /**
     * Returns null when the wrapper carries no extra. Otherwise price and currency come from the
     * wrapper's price object, and the extra's own fields are used only when that object is absent.
     */
    @JvmStatic fun mapExtraNew(aen: ApiExtraNew): Extra? {
        val extra = aen.extra
        return if (extra != null) Extra().apply {
            setmId(extra.id)
            setmName(extra.name)
            setmImageUrl(extra.image)
            setmComments(extra.comments)
            setmNumber(extra.amount)
            setmMaxNumber(extra.quantity)
            // The DER type id is copied only when it is numeric, so a value such as "abc" leaves
            // the field at its default.
            if (StringUtils.isNumeric(extra.derTypeId)) {
                setDerTypeId(extra.derTypeId)
            }
            if (aen.price != null) {
                setmPrice("" + aen.price.price)
                setmCurrency("" + aen.price.currency)
                setmLocalCurrency("" + aen.price.currency)
            }
            // The prepayable flag on the wrapper's price object takes precedence over the one on
            // the extra. For example, price.prePayable "No" with extra.prePayable "Yes" gives
            // false.
            setmIsDER(if (aen.price != null) StringUtils.isEqual(aen.price.prePayable, "Yes")
                else StringUtils.isEqual(extra.prePayable, "Yes"))
        } else null
    }

    /**
     * A null input maps to null. The price is stored both as a string and as the raw per-rental
     * value, and the same currency is used for both the display currency and the local currency.
     */
    @JvmStatic fun mapExtra(extra: ApiExtra?): Extra? {
        return extra?.let { e ->
            Extra().also {
                it.setmId(e.id)
                it.setmName(e.name)
                it.setmImageUrl(e.image)
                it.setmComments(e.comments)
                it.setmNumber(e.quantity)
                it.setmMaxNumber(e.amount)
                it.setmPrice("" + e.price)
                it.setPricePerRental(e.price)
                it.setPricePerRentalDisplay(e.pricePerRentalDisplay)
                it.setmCurrency(e.currency)
                it.setmLocalCurrency(e.currency)
                if (StringUtils.isNumeric(e.derTypeId)) {
                    it.setDerTypeId(e.derTypeId)
                }
                it.setmIsDER(StringUtils.isEqual(e.prePayable, "Yes"))
                it.insuranceUrls = e.insuranceURLs
            }
        }
    }

    /**
     * Builds a Driver from the amend search basket. Only the age is parsed; every other field is
     * copied as it is.
     */
    @JvmStatic fun mapDriver(basket: AmendedSearch): Driver = Driver().apply {
        setmTitle(basket.title)
        setmFirstName(basket.firstname)
        setmLastName(basket.lastname)
        try {
            setmAge(basket.driverAge.toInt())
        } catch (e: Exception) {
            // the age stays unset when it can't be parsed
        }
        setmEmail(basket.emailAddress)
        setmPhoneNumber(basket.phoneNumber)
        setSanctionScreened(basket.isSanctionScreened)
        setDayOfBirth(basket.dayOfBirth)
        setMonthOfBirth(basket.monthOfBirth)
        setYearOfBirth(basket.yearOfBirth)
        setCountryOfBirth(basket.countryOfBirth)
        setUseAssure(basket.isUseAssure)
    }

    @JvmStatic fun mapFormattedDate(calendar: Calendar): FormattedDate = FormattedDate().apply { setDate(calendar) }

    /**
     * Returns null unless the extra, its extraInfo, the inner extra and a non-empty derTypes list
     * are all present.
     */
    @JvmStatic fun mapPrepayableExtra(extra: FormattedPrepayableExtra?): Extra? {
        return if (extra != null && extra.extraInfo != null && extra.extraInfo.extra != null && extra.extraInfo.derTypes != null && ListUtils.isListNotEmpty(extra.extraInfo.derTypes)) {
            val e = extra.extraInfo.extra
            // Only the first DER type is used, and its id becomes the extra's derTypeId with no
            // numeric check.
            val derType = extra.extraInfo.derTypes[0] as DerType
            Extra().apply {
                setmId(e.id)
                setmName(e.name)
                setmImageUrl(e.image)
                setmComments(e.comments)
                setmNumber(e.quantity)
                setmMaxNumber(e.amount)
                setmPrice("" + e.price)
                setPricePerRental(e.price)
                setmCurrency(e.currency)
                setmLocalCurrency(e.currency)
                setDerTypeId(Integer.toString(derType.id))
                setmIsDER(StringUtils.isEqual(e.prePayable, "Yes"))
                setInsuranceUrls(e.insuranceURLs)
            }
        } else null
    }

    /** The trip's web amend link (additionalAppInfo.amendUrl), null when the trip has none. */
    @JvmStatic fun findAmendLink(trip: Trip): String? = TripStatusMapper.getAmendUrl(trip)

    /**
     * Parses a Trip with a default Gson. Malformed JSON throws JsonSyntaxException, and a null
     * result from fromJson fails the non-null assertion with a NullPointerException.
     */
    @JvmStatic fun parseTrip(json: String): Trip {
        val gson = GsonBuilder().create()
        return gson.fromJson(json, Trip::class.java)!!
    }

    /**
     * Wraps buildBooking in a new session. The extras currency is taken from the amend options
     * only when the amend and its options are both present; otherwise it stays null.
     */
    @JvmStatic fun createBookingSession(trip: Trip, context: Context, amend: AppAmend?, isAmend: Boolean, isTripDetails: Boolean): BookingSessionData {
        val data = BookingSessionData(isAmend)
        data.isTripDetails = isTripDetails
        val currency: Currency? = if (amend != null && amend.amendOptions != null) {
            amend.amendOptions.getLocalExtrasCurrencyFormat()
        } else null
        val booking = buildBooking(context, trip, currency)
        data.booking = booking
        data.trip = trip
        // Every new session starts with protectionChoice set to -1.
        data.protectionChoice = -1
        return data
    }

    /**
     * Assembles a full Booking from a Trip. The order of steps matters: the vehicle must be set
     * first, because the package ids and fees further down are written through
     * getmVehicle().getmPackage().
     */
    @JvmStatic fun buildBooking(context: Context, trip: Trip, currency: Currency?): Booking {
        val booking = Booking()
        booking.setmVehicle(mapTripVehicle(trip))

        // Driver details come from the booking's customer name and contact record, while the
        // separate email further down comes from driverInfo.
        val driver = Driver().apply {
            setmTitle(trip.booking.custName.title)
            setmFirstName(trip.booking.custName.firstName)
            setmLastName(trip.booking.custName.lastName)
            setmAddress(trip.booking.contact.address)
            setmAge(trip.booking.driverAge)
            setmCity(trip.booking.contact.city)
            setmEmail(trip.booking.contact.email)
            setmPostCode(trip.booking.contact.zip)
            setmState(trip.booking.contact.state)
            setmPhoneNumber(trip.booking.contact.phone)
            setmCompanyName(trip.booking.contact.companyName)
            setmCountry(trip.booking.contact.country)
        }
        booking.setmDriver(driver)

        // The list starts with the non-prepayable extras only. The first prepayable extra, mapped
        // through getInsuranceExtra, is then appended at the end.
        val extras = getTripExtras(trip)
        if (getInsuranceExtra(trip) != null) {
            getInsuranceExtra(trip)?.let { extras.add(it) }
        }
        booking.setmExtras(extras)
        // The same ArrayList instance is passed as both the extras and the all-extras list.
        booking.setmAllExtras(extras)
        booking.setmExtrasCurrency(currency)

        booking.setFormattedCarHireCharge(trip.additionalAppInfo.formattedPrices.formattedCarHire)
        booking.setFormattedBaseCarHireCharge(trip.additionalAppInfo.formattedPrices.formattedBaseCarHire)
        booking.setmFormattedCreditCardCharge(trip.additionalAppInfo.formattedPrices.formattedCCCharge)
        booking.setFormattedBaseCreditCardCharge(trip.additionalAppInfo.formattedPrices.formattedBaseCCCharge)
        booking.setmFormattedDerPrice(trip.additionalAppInfo.formattedPrices.formattedDerPrice)
        booking.setFormattedBaseDerPrice(trip.additionalAppInfo.formattedPrices.formattedBaseDerPrice)
        // Deposit bookings and bookings flagged as money taken from the client show the balance as
        // payable today and also record the deposit paid. All other bookings show the total price
        // as payable today, and no deposit values are set for them.
        if (trip.additionalAppInfo.bookingStatus.isDeposit || trip.additionalAppInfo.bookingStatus.isMoneyFromClientTakenAdd) {
            booking.setmPayableToday(trip.additionalAppInfo.formattedPrices.formattedBalance)
            booking.setPayableTodayBase(trip.additionalAppInfo.formattedPrices.formattedBaseBalance)
            booking.setFormattedDepositPaid(trip.additionalAppInfo.formattedPrices.formattedDeposit)
            booking.setFormattedBaseDepositPaid(trip.additionalAppInfo.formattedPrices.formattedBaseDeposit)
        } else {
            booking.setmPayableToday(trip.additionalAppInfo.formattedPrices.formattedTotalPrice)
            booking.setPayableTodayBase(trip.additionalAppInfo.formattedPrices.formattedBaseTotalPrice)
        }
        booking.setmFormattedTotalPrice(trip.additionalAppInfo.formattedPrices.formattedTotalPrice)

        // Both cover policies use the first element of their list. The rental policy is stored
        // only as a flag that says whether it exists.
        booking.setCoverPolicy(getAvailableCoverPolicy(trip))
        val rentalCoverPolicy = getRentalCoverPolicy(trip)
        booking.setRentalCoverPolicyAdded(rentalCoverPolicy != null)

        booking.setEmail(trip.booking.driverInfo.email)

        val dropoffDate = FormattedDate().apply { setDate(trip.booking.dropOffLoc.getLocalDateTime()) }
        booking.setDropoffDate(dropoffDate)
        val pickupDate = FormattedDate().apply { setDate(trip.booking.pickUpLoc.getLocalDateTime()) }
        booking.setPickupDate(pickupDate)

        // The pickup and dropoff Calendars are built with the device's configured locale.
        val locale = context.resources.configuration.locale
        booking.setmPickupDateTime(trip.booking.pickUpLoc.dateTime.toCalendar(locale))
        booking.setmDropoffDateTime(trip.booking.dropOffLoc.dateTime.toCalendar(locale))

        // mapPlace runs separately for the place and the top-level location, so each setter
        // receives its own Place object.
        booking.setmPickupPlace(mapPlace(trip.booking.pickUpLoc))
        booking.setTopLevelPickupLocation(mapPlace(trip.booking.pickUpLoc))
        booking.setmDropoffPlace(mapPlace(trip.booking.dropOffLoc))
        booking.setTopLevelDropOffLocation(mapPlace(trip.booking.dropOffLoc))

        booking.getmVehicle().getmPackage().setmPickupLocationId(trip.booking.pickUpLoc.id)
        booking.getmVehicle().getmPackage().setmDropoffLocationId(trip.booking.dropOffLoc.id)
        booking.setmReferenceNumber(trip.booking.reference)
        booking.setmFlightNumber(trip.booking.airline.flightNo)
        booking.getmVehicle().getmPackage().feesTC = trip.vehicleInfo.feesTC
        booking.setFormattedDriveAwayPrice(trip.additionalAppInfo.formattedPrices.formattedCMADriveAwayPrice)
        booking.setFormattedDriveAwayPriceApprox(trip.additionalAppInfo.formattedPrices.isFormattedCMADriveAwayPriceApprox)
        booking.setSinglePaymentBooking(trip.booking.isSingePaymentBooking)
        // A third call to getInsuranceExtra, so the purchased insurance is a separate Extra from
        // the one appended to the extras list.
        booking.setInsurancePurchased(getInsuranceExtra(trip))

        // Each iteration overwrites the previous value, so the result is the mapping of the last
        // entry. That result is null when the last entry fails the checks in mapPrepayableExtra,
        // even if an earlier entry passed.
        if (trip.additionalAppInfo.formattedPrepayableExtrasPrices != null) {
            for (formatted in trip.additionalAppInfo.formattedPrepayableExtrasPrices) {
                booking.setInsuranceAvailableForPurchase(mapPrepayableExtra(formatted))
            }
        }

        return booking
    }

    /**
     * Joins the still-available extras with the other available extras, in that order, keeps those
     * whose prePayable is not "Yes", and maps each one through mapExtraNew.
     */
    @JvmStatic fun getAmendableExtras(appAmend: AppAmend): ArrayList<Extra> {
        val result = ArrayList<Extra>()
        val newExtraInfo = ArrayList<ApiExtraNew>()
        for (ein in appAmend.amendOptions.localExtraOptions.extrasStillAvailable) {
            newExtraInfo.add(ein.newExtraInfo)
        }
        // otherAvailableExtras is an array, so the spread operator appends its elements one by
        // one.
        Collections.addAll(newExtraInfo, *appAmend.amendOptions.localExtraOptions.otherAvailableExtras)

        for (aen in newExtraInfo) {
            if (!StringUtils.isEqual(aen.extra.prePayable, "Yes")) {
                mapExtraNew(aen)?.let { result.add(it) }
            }
        }
        return result
    }

    /**
     * A null extras list gives an empty list. Extras whose prePayable string is "Yes" are left out
     * here and handled by getInsuranceExtra instead.
     */
    @JvmStatic fun getTripExtras(trip: Trip): ArrayList<Extra> {
        val extras = ArrayList<Extra>()
        val apiExtras = trip.booking.extras
        if (apiExtras != null) {
            for (apiExtra in apiExtras) {
                if (!StringUtils.isEqual(apiExtra.prePayable, "Yes")) {
                    mapExtra(apiExtra)?.let { extras.add(it) }
                }
            }
        }
        return extras
    }

    @JvmStatic fun mapPlace(location: Location): Place = Place().apply {
        setmId(location.id)
        setmName(location.name)
        setmCity(location.city)
        setmCountry(location.country)
        setCommissionable(location.isCommissionable)
        setSupplier(location.supplier)
        setmType(location.type)
    }

    /**
     * The distance is set only when it is given; mapTripVehicle passes null, so trip vehicles
     * leave it unset.
     */
    @JvmStatic fun mapSupplierVehicle(supplier: ApiSupplier, supplierImageUrl: String?, distance: Float?): SupplierVehicle = SupplierVehicle().apply {
        setSupplierName(supplier.name)
        setSupplierLargeImgUrl(supplierImageUrl)
        setSupplierLocationId(supplier.locationId)
        setSupplierLatitude(supplier.locLat)
        setSupplierLongitude(supplier.locLong)
        distance?.let { setSupplierDistanceFloat(it) }
        setDropLocName(supplier.dropLocName)
        setCompanyId(supplier.companyId)
    }

    /**
     * Returns null only for a null trip. Otherwise it builds one package from the trip's vehicle,
     * supplier, images and prices, then attaches that package to the vehicle.
     */
    @JvmStatic fun mapTripVehicle(trip: Trip?): Vehicle? {
        return if (trip == null) {
            null
        } else {
            val vehicleInfo = trip.vehicleInfo
            val apiVehicle = vehicleInfo.vehicle

            Vehicle().apply {
                setmSpecialOffer(apiVehicle.specialOffer)
                // newPackageInstance must run before getmPackage so that there is a package to
                // fill.
                newPackageInstance()
                val pkg = getmPackage()
                pkg.setmId(apiVehicle.id)
                pkg.setmName(apiVehicle.name)
                pkg.setmImageUrl(trip.additionalAppInfo.images.carImageURL)
                pkg.setmSupplierImageUrl(trip.additionalAppInfo.images.supplierImageURL)
                pkg.setmClass(apiVehicle.carClass)
                pkg.setmInternalCarClass(apiVehicle.internalCarClass)
                pkg.setmPickupLocationId(trip.booking.pickUpLoc.id)
                pkg.setmDropoffLocationId(trip.booking.dropOffLoc.id)
                // The airbag flag matches only the string "true" and the air-conditioning flag
                // only the string "Yes", so any other value becomes false.
                pkg.setmAirBag("true" == apiVehicle.airbag)
                pkg.setmAirConditioned("Yes" == apiVehicle.aircon)
                pkg.setmTransmission(apiVehicle.transmission)
                pkg.setmNumberSeats(apiVehicle.seats)
                pkg.setmNumberDoors(apiVehicle.doors)
                pkg.setmNumberSmallBags(apiVehicle.smallBags)
                pkg.setmNumberLargeBags(apiVehicle.largeBags)
                pkg.setmSpecialOffer(apiVehicle.specialOffer)

                val price = Price()
                // The price amount comes from the formatted car hire charge. The display currency
                // and the base currency are kept separately.
                price.setmPrice("" + trip.additionalAppInfo.formattedPrices.carHireCharge)
                price.setmCurrency(trip.booking.price.displayCurrency)
                price.setmBaseCurrency(trip.booking.price.currency)
                pkg.setmPrice(price)

                pkg.setmCarType(apiVehicle.subgroup)
                pkg.setReview(trip.additionalAppInfo.ratings)
                setmCarType(apiVehicle.subgroup)
                pkg.setPropositionType(trip.vehicleInfo.vehicle.propositionType)
                pkg.setmFuelType(trip.vehicleInfo.supplier.fuelPolicyType)
                pkg.setmInstant(trip.vehicleInfo.isRealTimeAvailability)
                pkg.setmIsPayLocal(trip.vehicleInfo.supplier.isPayableLocally)
                pkg.setAccountNumber(trip.voucher.car.accountNumber)
                pkg.setPartnerRef(trip.booking.partnerReference)
                // The supplier location type starts from additionalAppInfo, and for pay-locally
                // packages it is replaced by the supplier's own locType.
                setSupplierLocType(if (trip.additionalAppInfo != null) trip.additionalAppInfo.supplierLocType else null)
                if (pkg.ismIsPayLocal()) {
                    setSupplierLocType(vehicleInfo.supplier.locType)
                }
                pkg.setmSupplier(mapSupplierVehicle(trip.vehicleInfo.supplier, trip.additionalAppInfo.images.supplierImage300, null))
                pkg.setCarImageNewLarge(trip.additionalAppInfo.images.carImageNewLarge)
                pkg.setCarImageNewExtraLarge(trip.additionalAppInfo.images.carImageNewExtraLarge)
                pkg.setCarImageNewRegular(trip.additionalAppInfo.images.carImageNewRegualar)
                pkg.feesTC = vehicleInfo.feesTC
                pkg.unfilteredFeesTC = vehicleInfo.unfilteredFeesTC


                val info = trip.additionalInfo
                // Without additionalInfo, the free amendment, CDW, cancellation, theft protection
                // and plus flags keep the package's default values.
                if (info != null) {
                    pkg.setAmendFree(info.forFree.hasAmendments())
                    pkg.setCdwFree(info.forFree.hasCdw())
                    pkg.setCancellationFree(info.forFree.hasFreeCancellation())
                    pkg.setTheftProtectionFree(info.forFree.hasTheftProtection())
                    pkg.setPlusFree(info.plusFree)
                }
                setmPackages(pkg)
            }
        }
    }

    /**
     * A null search returns a DriverInfo with no name or address attached. The address carries
     * only the postcode.
     */
    @JvmStatic fun mapDriverInfo(search: AmendedSearch?): DriverInfo {
        val driverInfo = DriverInfo()
        val driverName = DriverName()
        val address = Address()

        if (search != null) {
            driverName.setTitle(search.title)
            driverName.setFirstName(search.firstname)
            driverName.setLastName(search.lastname)

            driverInfo.setDriverName(driverName)
            driverInfo.setEmail(search.emailAddress)
            // Integer.parseInt has no guard here, so a non-numeric age such as "abc" throws
            // NumberFormatException out of this method, unlike mapDriver.
            driverInfo.setDriverAge(Integer.parseInt(search.driverAge))
            driverInfo.setTelephone(search.phoneNumber)
            driverInfo.setDayOfBirth(search.dayOfBirth)
            driverInfo.setMonthOfBirth(search.monthOfBirth)
            driverInfo.setYearOfBirth(search.yearOfBirth)
            driverInfo.setCountryOfBirth(search.countryOfBirth)
            driverInfo.setSanctionScreened(search.isSanctionScreened)
            driverInfo.setUseAssure(search.isUseAssure)

            address.setPostCode(search.postcode)
            driverInfo.setAddress(address)
        }
        return driverInfo
    }

    /**
     * A null trip or an empty cover policy list gives null; otherwise the first policy is
     * returned.
     */
    @JvmStatic fun getRentalCoverPolicy(trip: Trip?): CoverPolicy? {
        if (trip == null) return null
        val coverPolicies = trip.booking.getCoverPolicies()
        return if (ListUtils.isListNotEmpty(coverPolicies)) coverPolicies[0] else null
    }

    @JvmStatic fun getAvailableCoverPolicy(trip: Trip): CoverPolicy? {
        val coverPolicies = trip.booking.getAvailableCoverPolicies()
        return if (ListUtils.isListNotEmpty(coverPolicies)) coverPolicies[0] else null
    }

    /**
     * Maps the first extra whose isPrePayable is true. This uses the boolean flag, not the string
     * comparison that getTripExtras uses.
     */
    @JvmStatic fun getInsuranceExtra(trip: Trip): Extra? {
        val extras = trip.booking.extras
        return if (extras != null) mapExtra(findPrePayableExtra(extras)) else null
    }

    /**
     * Returns a new list holding the same elements as getAmendableExtras.
     */
    @JvmStatic fun getAllAmendExtras(appAmend: AppAmend): ArrayList<Extra> {
        val result = ArrayList<Extra>()
        result.addAll(getAmendableExtras(appAmend))
        return result
    }

    /**
     * Applies the same gathering and prepayable filter as getAmendableExtras. It also keeps only
     * extras whose amount is above zero, so an extra with amount 0 is dropped.
     */
    @JvmStatic fun getAvailableAmendExtras(appAmend: AppAmend): ArrayList<Extra> {
        val result = ArrayList<Extra>()
        val newExtraInfo = ArrayList<ApiExtraNew>()
        for (ein in appAmend.amendOptions.localExtraOptions.extrasStillAvailable) {
            newExtraInfo.add(ein.newExtraInfo)
        }
        Collections.addAll(newExtraInfo, *appAmend.amendOptions.localExtraOptions.otherAvailableExtras)

        if (newExtraInfo.size > 0) {
            for (aen in newExtraInfo) {
                if (!StringUtils.isEqual(aen.extra.prePayable, "Yes")) {
                    if (aen.extra.amount > 0) {
                        mapExtraNew(aen)?.let { result.add(it) }
                    }
                }
            }
        }
        return result
    }

    /**
     * A null or empty list gives null; otherwise the first prepayable extra in list order is
     * returned.
     */
    @JvmStatic fun findPrePayableExtra(list: ExtraList?): ApiExtra? {
        if (list == null || list.isEmpty()) return null
        for (extra in list) {
            if (extra.isPrePayable) return extra
        }
        return null
    }

    /**
     * True only when the code is non-empty and equals "BP" or "RR" according to
     * StringUtils.isEqual.
     */
    @JvmStatic fun isBpOrRrCode(code: String?): Boolean {
        return StringUtils.isNotEmpty(code) && (StringUtils.isEqual(code, "BP") || StringUtils.isEqual(code, "RR"))
    }
}
