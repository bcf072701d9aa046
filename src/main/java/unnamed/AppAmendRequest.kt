/*
 * Builds the JSON body of an amend request from session settings, pick-up and drop-off locations,
 * vehicle, extras, driver, booking, optional card, deposit, fees, experiments and 3-D Secure
 * details. getJSONObj assembles the top-level object and hands the nested sections to the
 * companion helpers pickUpJson, locationDateJson, driverJson and creditCardJson, which can also be
 * called on their own. Several sections catch JSONException locally and log it, so a failing
 * section is sent empty or half filled and the request is still built. A missing card token is
 * different: creditCardJson throws a plain Exception that getJSONObj does not catch.
 */
package unnamed

import android.text.TextUtils

import com.syralor.handset.model.core.BaseRequestData
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.BookingStore
import com.syralor.handset.model.response.CreditCard
import com.syralor.handset.model.response.Extra
import com.syralor.handset.model.response.gson.DriverInfo
import com.syralor.handset.model.response.gson.Location
import com.syralor.handset.model.response.gson.VehicleInfo
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails

import org.joda.time.LocalDateTime
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class AppAmendRequest(
    val session: RequestParams,
    val pickUpLocation: Location,
    val dropOffLocation: Location,
    val vehicle: VehicleInfo,
    val extras: ArrayList<Extra>,
    val deposit: Extra?,
    val driver: DriverInfo,
    val flightNumber: String?,
    val bookingStore: BookingStore,
    val creditCard: CreditCard?,
    val rebookRequired: Boolean,
    val additionalFees: JSONObject?,
    val includeDriverAddress: Boolean,
    val experiments: List<ABExperiment>?,
    val threeDsDetails: ThreeDsAuthenticationDetails?,
) : BaseRequestData() {
    val trackingCode = ""
    /**
     * Fixed to "confirm", so the experiments gate in getJSONObj depends only on whether
     * experiments is non-empty.
     */
    val action: String = "confirm"
    val changesMade: Boolean = true
    val previousVehicleId: String? = null

    /**
     * A JSONException that reaches this outer catch discards everything built so far and yields an
     * empty JSONObject.
     */
    override fun getJSONObj(): JSONObject = try {
        val json = JSONObject()
        json.put("cor", session.getmCOR().getmCode())
        json.put("prefLang", session.getmPrefLang())
        // Credential headers come from static RequestParams methods, not from the session
        // instance.
        json.put("Credentials", RequestParams.getCredentialsHeaderJson())
        json.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson())
        json.put("prefCurrency", session.getmPrefCurr().getmCode())
        json.put("trackingCode", trackingCode)
        json.put("showMoreFeatures", "True")
        // Pick-up and drop-off have the same {Location, Date} shape, but on a JSONException
        // pickUpJson keeps the fields already written while locationDateJson returns an empty
        // object.
        json.put(
            "PickUp",
            pickUpJson(
                pickUpLocation.getLocalDateTime(),
                pickUpLocation,
            ),
        )
        json.put(
            "DropOff",
            locationDateJson(
                dropOffLocation.getLocalDateTime(),
                dropOffLocation,
            ),
        )
        val vehicleJson = JSONObject()
        // If the id put fails, the error is logged and an empty Vehicle object is still sent.
        try {
            vehicleJson.put("id", vehicle.getVehicle().getId())
        } catch (e: JSONException) {
            Logger3.logError("JSON Exception at getVehicleObj $e")
        }
        json.put("Vehicle", vehicleJson)
        val extrasJsonArray = JSONArray()
        // The catch wraps the whole loop, so an exception from one extra stops it there: earlier
        // extras stay in the array and later ones are dropped.
        try {
            extras.forEach { extra ->
                extrasJsonArray.put(extra.convertToJSONObject())
            }
        } catch (e: Exception) {
            Logger3.logError("JSON Exception at getExtrasObj $e")
        }
        json.put("Extras", extrasJsonArray)
        json.put(
            "Flight",
            JSONObject().also { flightJson ->
                flightJson.put("flightNumber", if (flightNumber.isNullOrEmpty()) "na" else flightNumber)
            },
        )
        json.put("DriverDetails", driverJson(driver, includeDriverAddress))
        val bookingJson = JSONObject()
        bookingJson.put("id", bookingStore.getBookingRef())
        bookingJson.put("Email", bookingStore.getEmail())
        json.put("Booking", bookingJson)
        // AdditionalFees, PaymentInfo and Der are added only when their source is non-null;
        // otherwise the keys are absent.
        additionalFees?.let {
            json.put("AdditionalFees", it)
        }
        // creditCardJson throws a plain Exception when the token is null or empty; it is not a
        // JSONException, so it escapes the outer catch and reaches the caller of getJSONObj.
        creditCard?.let { card ->
            json.put("PaymentInfo", creditCardJson(card))
        }
        deposit?.let { depositObj ->
            val derJson = JSONObject()
            // Any failure here is swallowed, so Der may be sent with only id or with no fields at
            // all.
            try {
                derJson.put("id", depositObj.getmId())
                derJson.put("amount", depositObj.getmNumber())
            } catch (ignored: Exception) {
            }
            json.put("Der", derJson)
        }
        json.put("Action", action)
        json.put("RebookRequired", rebookRequired)
        previousVehicleId?.let { id ->
            json.put("previousSelectedVehicleId", id)
        }
        json.put("ChangesMade", changesMade)
        json.put("version", "1.1")

        val actionConfirm = "confirm"
        // Experiments are attached only for the confirm action and only when the list is non-null
        // and non-empty.
        if (!TextUtils.isEmpty(action) && action == actionConfirm) {
            if (!experiments.isNullOrEmpty()) {
                json.put("Experiments", ABExperimentUtils.seensToJSONArray(experiments))
            }
        }

        // ThreeDsHelper writes the 3-D Secure fields into the same top-level object, after all
        // other keys.
        threeDsDetails?.let { ThreeDsHelper.addThreeDSecureProperties(json, it) }
        json
    } catch (e: JSONException) {
        Logger3.logError("JSON Exception at AppAmendRQ toString $e")
        JSONObject()
    }

    companion object {
        /**
         * Writes name, phone, email, age and a BirthDate object of day, month and year; a
         * JSONException is logged and the fields written before it are kept. Address holds only
         * the postcode and appears only when includeDriverAddress is true, and CountryOfBirth is
         * omitted when null.
         */
        fun driverJson(driver: DriverInfo, includeDriverAddress: Boolean): JSONObject {
            val driverJSON = JSONObject()
            try {
                driverJSON.put("title", driver.getDriverName().getTitle())
                driverJSON.put("firstName", driver.getDriverName().getFirstName())
                driverJSON.put("phoneNumber", driver.getTelephone())
                driverJSON.put("lastName", driver.getDriverName().getLastName())
                driverJSON.put("emailAddress", driver.getEmail())
                driverJSON.put("driversAge", driver.getDriverAge())
                val birthDate = JSONObject()
                birthDate.put("day", driver.getDayOfBirth())
                birthDate.put("month", driver.getMonthOfBirth())
                birthDate.put("year", driver.getYearOfBirth())
                driverJSON.put("BirthDate", birthDate)
                if (includeDriverAddress) {
                    val address = JSONObject()
                    address.put("postcode", driver.getAddress().getPostCode())
                    driverJSON.put("Address", address)
                }
                driver
                    .getCountryOfBirth()
                    ?.let { driverJSON.put("CountryOfBirth", it) }
                driverJSON.put("Screened", driver.isSanctionScreened())
                driverJSON.put("useAssure", driver.isUseAssure())
            } catch (e: JSONException) {
                Logger3.logError("JSON Exception at getDriverObj $e")
            }
            return driverJSON
        }

        /**
         * Returns {Location: {id, country, type, name}, Date: {year, month, day, hour, minute}};
         * any JSONException yields an empty object rather than a partial one.
         */
        fun locationDateJson(
            localDateTime: LocalDateTime,
            location: Location,
        ): JSONObject = try {
            val locationJSON = JSONObject()
            locationJSON.put("id", location.getId())
            locationJSON.put("country", location.getCountry())
            locationJSON.put("type", location.getType())
            locationJSON.put("name", location.getName())
            val dateJSON = JSONObject()
            // Year is sent as a string while the other date parts stay integers; Joda months run 1
            // to 12 and hours 0 to 23.
            dateJSON.put("year", localDateTime.getYear().toString() + "")
            dateJSON.put("month", localDateTime.getMonthOfYear())
            dateJSON.put("day", localDateTime.getDayOfMonth())
            dateJSON.put("hour", localDateTime.getHourOfDay())
            dateJSON.put("minute", localDateTime.getMinuteOfHour())
            val jsonObject = JSONObject()
            jsonObject.put("Location", locationJSON)
            jsonObject.put("Date", dateJSON)
            jsonObject
        } catch (e: JSONException) {
            Logger3.logError("JSON Exception at AppAmendRQ getDropOffObj toString $e")
            JSONObject()
        }

        /**
         * Only the token carries card data: type, number, CCV2, email and holder are sent as empty
         * strings, and depositPayment as the string "false". A null or empty token throws
         * Exception("Card Vault Failed") before anything is built.
         */
        fun creditCardJson(creditCard: CreditCard): JSONObject {
            val json = JSONObject()
            val cardJSON = JSONObject()
            if (creditCard.token != null && creditCard.token.isNotEmpty()) {
                try {
                    cardJSON.put("type", "")
                    cardJSON.put("CardNumber", "")
                    cardJSON.put("CCV2", "")
                    val dateJSON = JSONObject()
                    // ExpirationDate holds empty strings when an expiry date exists and zeros when
                    // it does not; the actual expiry is never copied.
                    if (creditCard.getmExpiryDate() != null) {
                        dateJSON.put("year", "")
                        dateJSON.put("month", "")
                        cardJSON.put("ExpirationDate", dateJSON)
                    } else {
                        dateJSON.put("year", 0)
                        dateJSON.put("month", 0)
                        cardJSON.put("ExpirationDate", dateJSON)
                    }
                    cardJSON.put("email", "")
                    cardJSON.put("token", creditCard.token)
                    cardJSON.put("CardHolder", "")
                    json.put("CreditCard", cardJSON)
                    json.put("depositPayment", "false")
                } catch (e: JSONException) {
                    Logger3.logError("JSON Exception at getExtrasObj $e")
                }
            } else {
                throw Exception("Card Vault Failed")
            }
            return json
        }

        /**
         * Same output shape as locationDateJson, but Location is attached before Date, so a
         * failure while writing the date still returns the location.
         */
        fun pickUpJson(
            localDateTime: LocalDateTime,
            pickUpLocation: Location,
        ): JSONObject {
            val json = JSONObject()
            val locationJSON = JSONObject()
            val dateJSON = JSONObject()
            try {
                locationJSON.put("id", pickUpLocation.getId())
                locationJSON.put("country", pickUpLocation.getCountry())
                locationJSON.put("type", pickUpLocation.getType())
                locationJSON.put("name", pickUpLocation.getName())
                json.put("Location", locationJSON)
                dateJSON.put("year", localDateTime.getYear().toString() + "")
                dateJSON.put("month", localDateTime.getMonthOfYear())
                dateJSON.put("day", localDateTime.getDayOfMonth())
                dateJSON.put("hour", localDateTime.getHourOfDay())
                dateJSON.put("minute", localDateTime.getMinuteOfHour())
                json.put("Date", dateJSON)
            } catch (e: JSONException) {
                Logger3.logError("JSON Exception at AppAmendRQ getPickUpJsonObject toString $e")
            }
            return json
        }
    }

    override fun getRequestName() = "AppAmendRQ"
}
