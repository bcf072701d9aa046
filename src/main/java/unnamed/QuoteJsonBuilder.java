/*
 * Builds the SaveQuoteRQ request body for a quote as org.json objects. getSaveQuoteObj is the
 * entry point: it fills request metadata, then calls one private helper per booking section and
 * nests their results under Booking. Each helper catches only JSONException, logs it through
 * ErrorLogger and returns whatever it built so far, so a failure empties or shortens one section
 * instead of aborting the request; a null from a getter chain such as getmVehicle() or
 * getmDriver() still throws NullPointerException out of these methods.
 */
package unnamed;

import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Quote;
import com.syralor.handset.model.response.Secure;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class QuoteJsonBuilder {
    /**
     * Always returns an object with a Comments key; null or empty comments, as judged by
     * StringUtils.isNotEmpty, become an empty string.
     */
    public static JSONObject getAdditionalInfoRelatedObject(Quote quote) {
        String comments;
        JSONObject object = new JSONObject();
        try {
            if (StringUtils.isNotEmpty(quote.getComments())) {
                comments = quote.getComments();

            } else {
                comments = "";
            }
            object.put("Comments", comments);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at fee ids "));
        }
        return object;
    }

    /**
     * Calls quote.getmDriver() once per field, so the driver must be non-null for the whole call.
     * Name and birth date are nested objects with their own keys; CountryOfBirth is added only
     * when non-null, while every other key is put unconditionally.
     */
    private static JSONObject getDriverObj(Quote quote) {
        JSONObject objDriverInfo = new JSONObject();
        try {
            JSONObject driverName = new JSONObject();
            driverName.put("title", quote.getmDriver().getmTitle());
            driverName.put("firstname", quote.getmDriver().getmFirstName());
            driverName.put("lastname", quote.getmDriver().getmLastName());

            objDriverInfo.put("DriverName", driverName);
            objDriverInfo.put("Email", quote.getmDriver().getmEmail());
            objDriverInfo.put("Telephone", quote.getmDriver().getmPhoneNumber());
            objDriverInfo.put("DriverAge", quote.getmDriver().getmAge());
            objDriverInfo.put("unsubscribed", quote.getmDriver().isUnsubscribe());
            JSONObject birthDate = new JSONObject();
            birthDate.put("day", quote.getmDriver().getDayOfBirth());
            birthDate.put("month", quote.getmDriver().getMonthOfBirth());
            birthDate.put("year", quote.getmDriver().getYearOfBirth());

            objDriverInfo.put("BirthDate", birthDate);
            if (quote.getmDriver().getCountryOfBirth() != null) {
                objDriverInfo.put("CountryOfBirth", quote.getmDriver().getCountryOfBirth());
            }
            objDriverInfo.put("Screened", quote.getmDriver().isSanctionScreened());
            objDriverInfo.put("useAssure", quote.getmDriver().isUseAssure());
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at getExtrasObj "));
        }
        return objDriverInfo;
    }

    /**
     * The location id comes from the vehicle package's drop-off id, and the date is split into
     * year, month, day, hour and minute strings by DateFormatter, all read from dropOffDate.
     */
    private static JSONObject getDropoffObj(Quote quote, Place dropOffPlace, Calendar dropOffDate) {
        JSONObject object = new JSONObject();
        JSONObject dropoffDateJsonObj = new JSONObject();
        JSONObject tmpLocObj = new JSONObject();
        try {
            tmpLocObj.put("id", quote.getmVehicle().getmPackage().getmDropoffLocationId());
            object.put("Location", tmpLocObj);
            dropoffDateJsonObj.put("year", DateFormatter.getYearNumberAsString(dropOffDate));
            dropoffDateJsonObj.put("month", DateFormatter.getMonthNumberAsString(dropOffDate));
            dropoffDateJsonObj.put("day", DateFormatter.getDayNumberAsString(dropOffDate));
            dropoffDateJsonObj.put("hour", DateFormatter.getHoursNumberAsString(dropOffDate));
            dropoffDateJsonObj.put("minute", DateFormatter.getMinutesNumberAsString(dropOffDate));
            object.put("Date", dropoffDateJsonObj);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at MakequoteRQ getDropoffObj toString "));
        }
        return object;
    }

    /**
     * Builds the array by parsing the list's toString() text, so each element's toString must
     * produce a JSON value. A null list becomes an empty list whose text "[]" parses to an empty
     * array; unparsable text is logged and the empty array made before the try is returned.
     */
    private static JSONArray getExtrasObj(Quote quote) {
        JSONArray array = new JSONArray();
        try {
            ArrayList extrasList;
            if (quote.getmExtras() != null) {
                extrasList = quote.getmExtras();

            } else {
                extrasList = new ArrayList<>();
            }
            array = new JSONArray(extrasList.toString());
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at getExtrasObj "));
        }
        return array;
    }

    /**
     * Same shape as the drop-off object: a Location holding the package's pick-up location id, and
     * a Date split into five string parts from pickUpDate.
     */
    private static JSONObject getPickUpObj(Quote quote, Place pickUpPlace, Calendar pickUpDate) {
        JSONObject objPickupInfo = new JSONObject();
        JSONObject pickupDateJsonObj = new JSONObject();
        JSONObject tmpLocObj = new JSONObject();
        try {
            tmpLocObj.put("id", quote.getmVehicle().getmPackage().getmPickupLocationId());
            objPickupInfo.put("Location", tmpLocObj);
            pickupDateJsonObj.put("year", DateFormatter.getYearNumberAsString(pickUpDate));
            pickupDateJsonObj.put("month", DateFormatter.getMonthNumberAsString(pickUpDate));
            pickupDateJsonObj.put("day", DateFormatter.getDayNumberAsString(pickUpDate));
            pickupDateJsonObj.put("hour", DateFormatter.getHoursNumberAsString(pickUpDate));
            pickupDateJsonObj.put("minute", DateFormatter.getMinutesNumberAsString(pickUpDate));
            objPickupInfo.put("Date", pickupDateJsonObj);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at MakequoteRQ getPickUpObj toString "));
        }
        return objPickupInfo;
    }

    /**
     * mainObj is created before anything can throw, so the result is never null; SaveQuoteRQ is
     * put last, so a JSONException leaves it an empty object.
     */
    public static JSONObject getSaveQuoteObj(RequestParams requestParams, String trackingCode, Quote quote, Secure secure, boolean showSyralorRecommends, boolean showBestPrice, List<ABExperiment> abExperiments) {
        JSONObject mainObj = null;
        try {
            mainObj = new JSONObject();
            JSONObject requestObj = new JSONObject();
            // getmCOR() and getmPrefCurr() must be non-null; only their codes are sent.
            requestObj.put("cor", requestParams.getmCOR().getmCode());
            requestObj.put("prefLang", requestParams.getmPrefLang());
            requestObj.put("Credentials", RequestParams.getCredentialsHeaderJson());
            requestObj.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
            requestObj.put("prefCurrency", requestParams.getmPrefCurr().getmCode());
            requestObj.put("trackingCode", trackingCode);
            // The flag is the string "True", not a JSON boolean.
            requestObj.put("showMoreFeatures", "True");
            // booking object
            JSONObject bookingObj = new JSONObject();
            bookingObj.put("PickUp", getPickUpObj(quote, quote.getmPickupPlace(), quote.getmPickupDateTime()));
            bookingObj.put("DropOff", getDropoffObj(quote, quote.getmDropoffPlace(), quote.getmDropoffDateTime()));
            bookingObj.put("Vehicle", getVehicleObj(quote));
            bookingObj.put("ExtraList", getExtrasObj(quote));
            // A null or empty flight number is sent as "na", so AirlineInfo is always present.
            bookingObj.put("AirlineInfo", quote.getmFlightNumber() != null && quote.getmFlightNumber().length() > 0 ? quote.getmFlightNumber() : "na");
            bookingObj.put("DriverInfo", getDriverObj(quote));
            bookingObj.put("AdditionalInfo", getAdditionalInfoRelatedObject(quote));
            bookingObj.put("showSyralorRecommends", showSyralorRecommends);
            bookingObj.put("showBestPrice", showBestPrice);
            // Coverage is requested only when a policy exists and is marked as added; it is sent
            // as a one-element array [{"Coverage": {"rateReference": ...}}].
            if (quote.getCoverPolicy() != null && quote.isRentalCoverPolicyAdded()) {
                JSONObject type = new JSONObject();
                type.put("rateReference", quote.getCoverPolicy().getRateReference());

                JSONArray arr = new JSONArray();
                JSONObject jtemp = new JSONObject();
                jtemp.put("Coverage", type);
                arr.put(jtemp);

                bookingObj.put("RequestedCoverages", arr);
            }
            requestObj.put("Booking", bookingObj);
            // The crm block is left out entirely when no Secure is given.
            if (secure != null) {
                requestObj.put("crm", RequestParams.getCRMCredentialsJSON(secure));

            }
            requestObj.put("version", "1.1");
            // Experiments are sent only for a non-empty list; null and empty lists both leave the
            // key out.
            if (abExperiments != null && abExperiments.size() > 0) {
                requestObj.put("Experiments", ABExperimentUtils.seensToJSONArray(abExperiments));

            }
            mainObj.put("SaveQuoteRQ", requestObj);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at SaveQuoteRQ toString "));
        }
        return mainObj;
    }

    /**
     * Sends only the package id; getmVehicle() and getmPackage() must both be non-null.
     */
    private static JSONObject getVehicleObj(Quote quote) {
        JSONObject objVehicle = new JSONObject();
        try {
            objVehicle.put("id", quote.getmVehicle().getmPackage().getmId());
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at getVehicleObj "));
        }
        return objVehicle;
    }
}
