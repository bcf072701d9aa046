package unnamed

import com.google.gson.Gson
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.CustomerMessage
import com.syralor.handset.model.response.Driver
import com.syralor.handset.model.response.DriverNew
import com.syralor.handset.model.response.FormattedDate
import com.syralor.handset.model.response.Person
import com.syralor.handset.model.response.Place
import com.syralor.handset.model.response.Quote
import com.syralor.handset.model.response.Secure
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/*
 * The legacy API request bodies of RequestController that have no builder of their own elsewhere:
 * {"<Name>RQ": {cor, prefLang, prefCurrency, trackingCode, Credentials, DeviceCredentials,
 * showMoreFeatures, crm (when signed in), ...fields}}.
 */

internal fun serviceRequest(name: String, params: RequestParams?, trackingCode: String?, secure: Secure?,
                            fill: JSONObject.() -> Unit): JSONObject {
    val request = JSONObject()
    try {
        val body = JSONObject()
        if (params != null) {
            body.put("cor", params.getmCOR()?.getmCode())
            body.put("prefLang", params.getmPrefLang())
            body.put("prefCurrency", params.getmPrefCurr()?.getmCode())
        }
        body.put("trackingCode", trackingCode)
        body.put("Credentials", RequestParams.getCredentialsHeaderJson())
        body.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson())
        body.put("showMoreFeatures", "True")
        if (secure != null) {
            body.put("crm", RequestParams.getCRMCredentialsJSON(secure))
        }
        body.fill()
        request.put(name, body)
    } catch (e: JSONException) {
        ErrorLogger.logException(e, StringBuilder("JSON Exception at $name "))
    }
    return request
}

internal fun dateJson(calendar: Calendar?): JSONObject =
    JSONObject(FormattedDate().apply { setDate(calendar) }.toDateString())

object PickupCountriesRequestBuilder {
    @JvmStatic
    fun getPickupCountriesRQ(params: RequestParams?, trackingCode: String?, secure: Secure?) =
        serviceRequest("PickUpCountryListRQ", params, trackingCode, secure) {}
}

object DropoffCitiesRequestBuilder {
    @JvmStatic
    fun getDropoffCitiesRQ(params: RequestParams?, trackingCode: String?, countryCode: String?, pickUpCode: String?,
                           dropoffCountry: String?, secure: Secure?) =
        serviceRequest("DropOffCityListRQ", params, trackingCode, secure) {
            put("Country", countryCode); put("PickUpCity", pickUpCode); put("DropOffCountry", dropoffCountry)
        }
}

object GeoLatLongRequestBuilder {
    /**
     * Latitude first: the app's callers pass longitude first to RequestController, which hands the
     * two on in reverse, so they arrive here in this order.
     */
    @JvmStatic
    fun getGeoLatLongRQ(params: RequestParams?, trackingCode: String?, latitude: Float, longitude: Float,
                        start: FormattedDate?, end: FormattedDate?, secure: Secure?) =
        serviceRequest("GeoLatLongRQ", params, trackingCode, secure) {
            put("Location", JSONObject().put("longitude", longitude.toDouble()).put("latitude", latitude.toDouble()))
            start?.let { put("PickUpDate", JSONObject(it.toDateString())) }
            end?.let { put("DropOffDate", JSONObject(it.toDateString())) }
        }
}

object GeoDetailsRequestBuilder {
    @JvmStatic
    fun getGeoDetailsRQ(params: RequestParams?, trackingCode: String?, searchText: String?,
                        start: FormattedDate?, end: FormattedDate?, secure: Secure?) =
        serviceRequest("GeoDetailsRQ", params, trackingCode, secure) {
            put("Location", JSONObject().put("contextString", searchText))
            start?.let { put("PickUpDate", JSONObject(it.toDateString())) }
            end?.let { put("DropOffDate", JSONObject(it.toDateString())) }
        }
}

object ExtrasRequestBuilder {
    @JvmStatic
    fun getExtrasListRQ(params: RequestParams?, trackingCode: String?, pickupLocationId: String?, secure: Secure?,
                        start: Calendar?, end: Calendar?, rentalAreaDistance: Double, rentalCountryId: Int) =
        serviceRequest("ExtrasListRQ", params, trackingCode, secure) {
            put("Location", JSONObject().put("id", pickupLocationId))
            put("PickUpDate", dateJson(start)); put("DropOffDate", dateJson(end))
            put("rentalAreaDistance", rentalAreaDistance); put("rentalCountryId", rentalCountryId)
        }
}

object CancelFeesRequestBuilder {
    @JvmStatic
    fun getCancelFeesRQ(params: RequestParams?, trackingCode: String?, bookingRef: String?, email: String?, secure: Secure?) =
        serviceRequest("CancelFeesRQ", params, trackingCode, secure) {
            put("Booking", JSONObject().put("id", bookingRef).put("Email", email))
        }
}

object ContractRequestBuilder {
    @JvmStatic
    fun getContractRQObj(params: RequestParams?, trackingCode: String?, booking: Booking, secure: Secure?) =
        serviceRequest("ContractRQ", params, trackingCode, secure) {
            // Booking.toString() needs the card, which a booking has only at payment: the contract
            // is asked for with the car, the places and the dates.
            put("Booking", JSONObject().put("vi", JSONObject(booking.getmVehicle().toString()))
                .put("pl", JSONObject(booking.getmPickupPlace().idJson())).put("dl", JSONObject(booking.getmDropoffPlace().idJson()))
                .put("PickUpDate", dateJson(booking.getmPickupDateTime())).put("DropOffDate", dateJson(booking.getmDropoffDateTime())))
        }
}

object MakeBookingRequestBuilder {
    @JvmStatic
    fun getMakeBookingRQObj(params: RequestParams?, trackingCode: String?, booking: Booking, threeD: Boolean, secure: Secure?,
                            pseudoCards: Boolean, walletPayment: Boolean, experiments: List<ABExperiment>?,
                            removeSubscriptionIds: Boolean, authentication: ThreeDsAuthenticationDetails?) =
        serviceRequest("MakeBookingRQ", params, trackingCode, secure) {
            // The booking as SaveQuoteRQ sends it (places and dates, vehicle, extras, driver), paid
            // as ConvertQuoteRQ pays (the vaulted card, or Google Pay); a booking with neither (pay
            // local, no guarantee: the payment step is skipped) is paid at pick-up, no PaymentInfo.
            put("Booking", QuoteJsonBuilder.getSaveQuoteObj(params, trackingCode, Quote(booking), secure, false, false, experiments)
                .getJSONObject("SaveQuoteRQ").getJSONObject("Booking")
                .put("PaymentInfo", if (booking.getmCard() == null && !booking.isGooglePayAvailable) null else ConvertQuoteRequestBuilder.getConvertQuoteRequest(params, trackingCode, booking, secure, experiments, null)
                    .getJSONObject("ConvertQuoteRQ").getJSONObject("Booking").getJSONObject("PaymentInfo"))
                // The promotion taken on the way (none when it was declined), which the booking is paid less.
                .put("Promotion", booking.promotion?.let { JSONObject().put("promotionId", it.promotionId).put("promotionCode", it.promotionCode) }))
            put("threeDSecure", threeD); put("usePseudoCards", pseudoCards); put("walletPayment", walletPayment)
            put("removeSubscriptionIds", removeSubscriptionIds)
            put("experiments", experimentsJson(experiments))
            authentication?.let { put("ThreeDsAuthentication", JSONObject(Gson().toJson(it))) }
        }
}

/**
 * The promotions for a rental. The callers (driver steps, flight confirmation) hand the package's
 * price, its base price, the driver's e-mail and the price's currency, in RequestController's order.
 */
object PromotionsRequestBuilder {
    @JvmStatic
    fun getAppPromotionsRQ(params: RequestParams?, trackingCode: String?, start: Calendar?, end: Calendar?, place: Place?,
                           currency: String?, price: Double, username: String?, basePrice: Double, secure: Secure?) =
        serviceRequest("AppPromotionRQ", params, trackingCode, secure) {
            put("PickUpDate", dateJson(start)); put("DropOffDate", dateJson(end))
            put("Location", JSONObject().put("id", place?.getId(false)))
            put("price", price); put("basePrice", basePrice); put("username", username); put("currency", currency)
        }
}

object ReviewsRequestBuilder {
    @JvmStatic
    fun getAppReviewsRQ(params: RequestParams?, trackingCode: String?, place: Place?, language: String?, secure: Secure?) =
        serviceRequest("AppReviewsRQ", params, trackingCode, secure) {
            put("Location", JSONObject().put("id", place?.getId(false))); put("language", language)
        }
}

object CreateAccountRequestBuilder {
    @JvmStatic
    fun getCreateAccountCRMRQ(params: RequestParams?, email: String?, password: String?, experiments: List<ABExperiment>?) =
        crmRequest("createAccount", Secure(email, password)) {
            put("cor", params?.getmCOR()?.getmCode()); put("experiments", experimentsJson(experiments))
        }
}

object CustomerMessageRequestBuilder {
    @JvmStatic
    fun getAppCSRQ(params: RequestParams?, trackingCode: String?, message: CustomerMessage, secure: Secure?) =
        serviceRequest("AppCSRQ", params, trackingCode, secure) {
            put("Email", message.email); put("Subject", message.subject); put("BookingReference", message.bookingReference)
            put("Message", message.message); put("FirstName", message.firstName); put("LastName", message.lastName)
            put("PhoneNumber", message.phoneNumber)
            // The address typed on the form, which the answer goes to (a trip's message sends its booking's e-mail above).
            put("altEMailAddress", message.confirmEmail)
        }
}
