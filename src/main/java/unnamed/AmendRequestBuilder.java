/*
 * Builds the AppAmendRQ JSON payload for amending a booking. Both public getAppAmendRQObj
 * overloads forward to getJsonObject, which puts the top-level fields itself and hands each nested
 * section to a private helper: pick-up, drop-off, vehicle, extras, driver, payment and Der. Most
 * helpers log a JSONException and return whatever they had built so far. A missing card token
 * instead raises an exception that escapes to the caller. getFeeReleatedObject stands apart and
 * builds an object a caller can pass in as additionalFees.
 */
package unnamed;

import android.text.TextUtils;

import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.BookingStore;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.response.Extra;
import com.syralor.handset.model.response.gson.DriverInfo;
import com.syralor.handset.model.response.gson.Location;
import com.syralor.handset.model.response.gson.VehicleInfo;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDateTime;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper class to split up logic for
 * building up an AmendRequest
 */
public final class AmendRequestBuilder {

    /**
     * Confirm action keyword
     */
    public static final String ACTION_CONFIRM="confirm";

    /**
     * Variant without the addressCheck argument; it passes false, so the driver details never
     * carry an Address object.
     */
    public static JSONObject getAppAmendRQObj(RequestParams mRequestParams, String mTrackingCode,
                                              Location mPickUpInfo, Location mDropOffInfo, VehicleInfo mVehicle,
                                              ArrayList<Extra> mExtras, Extra mDer, DriverInfo mDriverInfo,
                                              String mFlightNumber, BookingStore mBookingStore, CreditCard mCard, String action, boolean changesMade, boolean rebookRequired,
                                              String previousSelectedVehicleId, JSONObject additionalFees, List<ABExperiment> abExperiments) throws Exception {
        return getJsonObject(mRequestParams, mTrackingCode, mPickUpInfo, mDropOffInfo, mVehicle, mExtras, mDer,
                mDriverInfo, mFlightNumber, mBookingStore, mCard, action, changesMade, rebookRequired, previousSelectedVehicleId, additionalFees,
                false, abExperiments);
    }

    /**
     * Full variant. With addressCheck true the driver's postcode is added under
     * DriverDetails.Address, and a null address then throws a NullPointerException out of this
     * call.
     */
    public static JSONObject getAppAmendRQObj(RequestParams mRequestParams, String mTrackingCode,
                                              Location mPickUpInfo, Location mDropOffInfo, VehicleInfo mVehicle,
                                              ArrayList<Extra> mExtras, Extra mDer, DriverInfo mDriverInfo,
                                              String mFlightNumber, BookingStore mBookingStore, CreditCard mCard, String action, boolean changesMade,
                                              boolean rebookRequired, String previousSelectedVehicleId, JSONObject additionalFees, boolean addressCheck, List<ABExperiment> abExperiments)
            throws Exception {
        return getJsonObject(mRequestParams, mTrackingCode, mPickUpInfo,
                mDropOffInfo, mVehicle, mExtras, mDer, mDriverInfo, mFlightNumber, mBookingStore, mCard, action, changesMade,
                rebookRequired, previousSelectedVehicleId, additionalFees, addressCheck, abExperiments);
    }

    /**
     * Shared builder. The request params, pick-up, drop-off, vehicle, driver info and booking
     * store are dereferenced directly, so a null for any of them throws out of here.
     * additionalFees, mCard, mDer and previousSelectedVehicleId are optional, and their keys are
     * left out when null. A null mExtras yields an empty Extras array.
     */
    private static JSONObject getJsonObject(RequestParams mRequestParams, String mTrackingCode,
                                            Location mPickUpInfo, Location mDropOffInfo, VehicleInfo mVehicle,
                                            ArrayList<Extra> mExtras, Extra mDer, DriverInfo mDriverInfo,
                                            String mFlightNumber, BookingStore mBookingStore, CreditCard mCard, String action, boolean changesMade,
                                            boolean rebookRequired, String previousSelectedVehicleId, JSONObject additionalFees,
                                            boolean addressCheck, List<ABExperiment> abExperiments)
            throws Exception {
        // Replaced by a new object at the top of the try, so after a caught JSONException the
        // caller gets an object lacking the AppAmendRQ key rather than null.
        JSONObject request = null;

        try {
            request = new JSONObject();
            JSONObject appAmendRQObj = new JSONObject();
            appAmendRQObj.put("cor", mRequestParams.getmCOR().getmCode());
            appAmendRQObj.put("prefLang", mRequestParams.getmPrefLang());
            // Credential headers come from static RequestParams methods, unlike cor, prefLang and
            // prefCurrency, which are read from the mRequestParams instance.
            appAmendRQObj.put("Credentials", RequestParams.getCredentialsHeaderJson());
            appAmendRQObj.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
            appAmendRQObj.put("prefCurrency", mRequestParams.getmPrefCurr().getmCode());
            appAmendRQObj.put("trackingCode", mTrackingCode);
            // Sent as the string "True" rather than a JSON boolean, whereas RebookRequired and
            // ChangesMade below are real booleans.
            appAmendRQObj.put("showMoreFeatures", "True");
            appAmendRQObj.put("PickUp", getPickUpObj(mPickUpInfo.getLocalDateTime(), mPickUpInfo));
            appAmendRQObj.put("DropOff", getDropoffObj(mDropOffInfo.getLocalDateTime(), mDropOffInfo));
            appAmendRQObj.put("Vehicle", getVehicleObj(mVehicle));
            appAmendRQObj.put("Extras", getExtrasObj(mExtras));

            JSONObject flightObj = new JSONObject();
            // Null and "" both become "na"; any other value, such as "X1", is sent as given.
            flightObj.put("flightNumber", ((mFlightNumber != null && mFlightNumber.length() > 0)) ? mFlightNumber : "na");
            appAmendRQObj.put("Flight", flightObj);
            appAmendRQObj.put("DriverDetails", getDriverObj(mDriverInfo, addressCheck));
            JSONObject bookingObj = new JSONObject();
            // Only the booking reference and the email identify the booking being amended.
            bookingObj.put("id", mBookingStore.getBookingRef());
            bookingObj.put("Email", mBookingStore.getEmail());
            appAmendRQObj.put("Booking", bookingObj);

            if (additionalFees != null) {
                appAmendRQObj.put("AdditionalFees", additionalFees);
            }

            if (mCard != null) {
                appAmendRQObj.put("PaymentInfo", getPaymentObj(mCard));
            }

            if (mDer != null) {
                appAmendRQObj.put("Der", getDerObject(mDer));
            }

            // Written even when action is null; org.json's put with a null value removes the key
            // rather than storing null.
            appAmendRQObj.put("Action", action);
            appAmendRQObj.put("RebookRequired", rebookRequired);

            if (previousSelectedVehicleId != null) {
                appAmendRQObj.put("previousSelectedVehicleId", previousSelectedVehicleId);
            }

            appAmendRQObj.put("ChangesMade", changesMade);
            appAmendRQObj.put("version", "1.1");

            // Experiments are attached only for a confirm action with at least one entry.
            // TextUtils.isEmpty guards against a null action before equals is called, and any
            // other action or an empty list sends none.
            if (!TextUtils.isEmpty(action) && action.equals(ACTION_CONFIRM) && abExperiments != null && abExperiments.size() > 0) {
                appAmendRQObj.put("Experiments", ABExperimentUtils.seensToJSONArray(abExperiments));
            }

            request.put("AppAmendRQ", appAmendRQObj);

        } catch (JSONException e) {
            // Only JSONException is caught here, so the card-token Exception from getPaymentObj
            // and any NullPointerException propagate to the caller.
            ErrorLogger.log(e, new StringBuilder("JSON Exception at MakeBookingRQ toString "));
        }

        return request;
    }

    /**
     * Builds DriverDetails. The birth date is split into separate day, month and year fields, and
     * CountryOfBirth is left out when null, while Screened and useAssure are always written.
     */
    private static JSONObject getDriverObj(DriverInfo mDriverInfo, boolean addressCheck) {
        JSONObject json = new JSONObject();

        try {

            json.put("title", mDriverInfo.getDriverName().getTitle());
            json.put("firstName", mDriverInfo.getDriverName().getFirstName());
            json.put("phoneNumber", mDriverInfo.getTelephone());
            json.put("lastName", mDriverInfo.getDriverName().getLastName());
            json.put("emailAddress", mDriverInfo.getEmail());
            json.put("driversAge", mDriverInfo.getDriverAge());
            JSONObject birthDate = new JSONObject();
            birthDate.put("day", mDriverInfo.getDayOfBirth());
            birthDate.put("month", mDriverInfo.getMonthOfBirth());
            birthDate.put("year", mDriverInfo.getYearOfBirth());
            json.put("BirthDate", birthDate);
            if (addressCheck) {
                JSONObject address = new JSONObject();
                address.put("postcode", mDriverInfo.getAddress().getPostCode());
                json.put("Address", address);
            }

            if (mDriverInfo.getCountryOfBirth() != null) {
                json.put("CountryOfBirth", mDriverInfo.getCountryOfBirth());
            }

            json.put("Screened", mDriverInfo.isSanctionScreened());
            json.put("useAssure", mDriverInfo.isUseAssure());
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("JSON Exception at getDriverObj "));
        }

        return json;
    }

    /**
     * Builds PaymentInfo for a tokenised card: every card field except token is sent empty.
     */
    private static JSONObject getPaymentObj(CreditCard mCard) throws Exception {
        JSONObject json = new JSONObject();
        // A null or empty token throws a plain Exception that getJsonObject does not catch, so
        // getAppAmendRQObj throws and returns no request.
        if (mCard.getToken() != null && mCard.getToken().length() > 0) {

            JSONObject cardObj = new JSONObject();
            try {

                cardObj.put("type", "");
                cardObj.put("CardNumber", "");
                cardObj.put("CCV2", "");
                JSONObject expireObj = new JSONObject();

                // The expiry date itself is never sent: a present date yields empty-string year
                // and month, and a missing one yields zeros.
                if (mCard.getmExpiryDate() != null) {
                    expireObj.put("year", "");
                    expireObj.put("month", "");
                    cardObj.put("ExpirationDate", expireObj);
                } else {
                    expireObj.put("year", 0);
                    expireObj.put("month", 0);
                    cardObj.put("ExpirationDate", expireObj);
                }

                cardObj.put("email", "");
                cardObj.put("token", mCard.getToken());
                cardObj.put("CardHolder", "");
                json.put("CreditCard", cardObj);
                // depositPayment is the string "false", not a boolean.
                json.put("depositPayment", "false");
            } catch (JSONException e) {
                ErrorLogger.log(e, new StringBuilder("JSON Exception at getExtrasObj "));
            }
        } else {
            //card vault failed lets raise an exception
            throw new Exception("Card Vault Failed");
        }

        return json;
    }

    /**
     * Serialises each Extra through its own convertToJSONObject. An exception of any kind,
     * including one from a null list, is logged and ends the loop, so the array holds only the
     * extras converted before the failure.
     */
    private static JSONArray getExtrasObj(ArrayList<Extra> mExtras) {
        JSONArray extrasArray = new JSONArray();

        try {
            for (Extra extra : mExtras) {
                extrasArray.put(extra.convertToJSONObject());
            }

        } catch (Exception e) {
            ComposableHelpers.logError(e, new StringBuilder("JSON Exception at getExtrasObj "));
        }

        return extrasArray;
    }

    /**
     * Only the id of the selected vehicle is sent; a null mVehicle throws, since just
     * JSONException is caught.
     */
    private static JSONObject getVehicleObj(VehicleInfo mVehicle) {
        JSONObject json = new JSONObject();

        try {

            json.put("id", mVehicle.getVehicle().getId());
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("JSON Exception at getVehicleObj "));
        }

        return json;
    }

    /**
     * Builds the PickUp section from two parts: a Location object with the location's id, country,
     * type and name, and a Date object from the Joda LocalDateTime, where getMonthOfYear gives 1
     * to 12.
     */
    private static JSONObject getPickUpObj(LocalDateTime dateTime, Location location) {
        JSONObject json = new JSONObject();
        JSONObject dateObj = new JSONObject();
        JSONObject locationObj = new JSONObject();
        try {

            locationObj.put("id", location.getId());
            locationObj.put("country", location.getCountry());
            locationObj.put("type", location.getType());
            locationObj.put("name", location.getName());

            json.put("Location", locationObj);

            // The year is appended to "" and so sent as a string, while month, day, hour and
            // minute are sent as numbers.
            dateObj.put("year", dateTime.getYear() + "");
            dateObj.put("month", dateTime.getMonthOfYear());
            dateObj.put("day", dateTime.getDayOfMonth());
            dateObj.put("hour", dateTime.getHourOfDay());
            dateObj.put("minute", dateTime.getMinuteOfHour());

            json.put("Date", dateObj);

        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("JSON Exception at AppAmendRQ getPickUpObj toString "));
        }

        return json;
    }

    /**
     * Builds DropOff with the same structure and field types as getPickUpObj, including the year
     * sent as a string.
     */
    private static JSONObject getDropoffObj(LocalDateTime dateTime, Location location) {
        JSONObject json = new JSONObject();
        JSONObject dateObj = new JSONObject();
        JSONObject locationObj = new JSONObject();
        try {

            locationObj.put("id", location.getId());
            locationObj.put("country", location.getCountry());
            locationObj.put("type", location.getType());
            locationObj.put("name", location.getName());

            json.put("Location", locationObj);

            dateObj.put("year", dateTime.getYear() + "");
            dateObj.put("month", dateTime.getMonthOfYear());
            dateObj.put("day", dateTime.getDayOfMonth());
            dateObj.put("hour", dateTime.getHourOfDay());
            dateObj.put("minute", dateTime.getMinuteOfHour());

            json.put("Date", dateObj);

        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("JSON Exception at AppAmendRQ getDropoffObj toString "));
        }

        return json;
    }

    /**
     * Builds the AdditionalFees object, adding only the ids that are non-null; an all-null call
     * returns an empty object.
     */
    public static JSONObject getFeeReleatedObject(String acceptedOneWayFeeId, String acceptedAgeRelatedFeeIdPrimary,
                                                  String acceptedAgeRelatedFeeIdSecondary) {
        JSONObject obj = new JSONObject();
        try {
            if (acceptedOneWayFeeId != null) {
                obj.put("AcceptedOneWayFeeId", acceptedOneWayFeeId);
            }
            if (acceptedAgeRelatedFeeIdPrimary != null) {
                obj.put("AcceptedAgeRelatedFeeId", acceptedAgeRelatedFeeIdPrimary);
            }
            // Both age-related ids share the key AcceptedAgeRelatedFeeId, so when primary and
            // secondary are both given, the secondary value replaces the primary.
            if (acceptedAgeRelatedFeeIdSecondary != null) {
                obj.put("AcceptedAgeRelatedFeeId", acceptedAgeRelatedFeeIdSecondary);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("JSON Exception at fee ids "));
        }
        return obj;
    }

    /**
     * Der is sent as its id, with its getmNumber value under amount. Any exception is swallowed
     * without logging, and the object keeps whatever was already set.
     */
    private static JSONObject getDerObject(Extra mDer) {
        JSONObject json = new JSONObject();
        try {
            json.put("id", mDer.getmId());
            json.put("amount", mDer.getmNumber());
        } catch (Exception e) {
        }
        return json;
    }
}
