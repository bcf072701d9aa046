/*
 * Builds the JSON body of a ConvertQuoteRQ request from request settings, a booking, optional CRM
 * data, seen experiments and optional ThreeDs authentication details. The public method fills the
 * top level and hands the driver and payment sub-objects to private helpers. The payment helper
 * picks Google Pay data or a vaulted card token. JSON errors are logged and yield partial objects,
 * while a missing card token aborts the whole build with an exception.
 */
package unnamed;

import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public final class ConvertQuoteRequestBuilder {
    /**
     * Returns {"ConvertQuoteRQ": {...}}. Only JSONException is caught, so the Exception that
     * getPaymentObj throws for a missing card token reaches the caller. After a JSONException the
     * returned outer object has no ConvertQuoteRQ key, because that key is put last.
     */
    public static JSONObject getConvertQuoteRequest(RequestParams requestParams, String trackingCode, Booking booking,
                                                    Secure secure, List<ABExperiment> experiments, ThreeDsAuthenticationDetails threeDsAuthenticationDetails) throws Exception {
        JSONObject jSONObjStart = null;
        try {
            jSONObjStart = new JSONObject();
            JSONObject jSONObjConQuo = new JSONObject();
            jSONObjConQuo.put("cor", requestParams.getmCOR().getmCode());
            jSONObjConQuo.put("prefLang", requestParams.getmPrefLang());
            jSONObjConQuo.put("Credentials", RequestParams.getCredentialsHeaderJson());
            jSONObjConQuo.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
            jSONObjConQuo.put("prefCurrency", requestParams.getmPrefCurr().getmCode());
            jSONObjConQuo.put("trackingCode", trackingCode);
            jSONObjConQuo.put("showMoreFeatures", "True");
            jSONObjConQuo.put("Email", StringUtils.isEmpty(booking.getEmail()) ? booking.getmDriver().getmEmail() : booking.getEmail());
            JSONObject bkngObj = new JSONObject();
            // A null flight number is sent as the literal "na" rather than left out.
            bkngObj.put("AirlineInfo", booking.getmFlightNumber() != null ? booking.getmFlightNumber() : "na");
            bkngObj.put("DriverInfo", getDriverObj(booking));
            bkngObj.put("PaymentInfo", getPaymentObj(booking));
            bkngObj.put("id", booking.getmReferenceNumber());
            bkngObj.put("info", booking.getInfo());
            jSONObjConQuo.put("Booking", bkngObj);
            // The crm block, like Experiments and the ThreeDs fields below, is added only when its
            // input is present; Experiments also needs a non-empty list.
            if (secure != null) {
                jSONObjConQuo.put("crm", RequestParams.getCRMCredentialsJSON(secure));
            }
            jSONObjConQuo.put("version", "1.1");
            if (experiments != null && experiments.size() > 0) {
                jSONObjConQuo.put("Experiments", ABExperimentUtils.seensToJSONArray(experiments));
            }
            jSONObjConQuo.put("preAuthVersion", 2);
            if (threeDsAuthenticationDetails != null) {
                // The ThreeDs properties go into the ConvertQuoteRQ object itself, not under
                // Booking.
                ThreeDsHelper.addThreeDSecureProperties(jSONObjConQuo, threeDsAuthenticationDetails);
            }
            jSONObjStart.put("ConvertQuoteRQ", jSONObjConQuo);
            return jSONObjStart;
        } catch (JSONException je) {
            ErrorLogger.logException(je, new StringBuilder("JSON Exception at ConvertQuoteRequest toString "));
            return jSONObjStart;
        }
    }

    /**
     * Builds DriverInfo. Telephone, Email, age, flags and BirthDate sit at the top, while title,
     * first name and last name are nested under DriverName. A JSONException is logged and the
     * fields put so far are returned.
     */
    private static JSONObject getDriverObj(Booking booking) {
        JSONObject jSONObjStart = new JSONObject();
        try {
            JSONObject nameObj = new JSONObject();
            nameObj.put("title", booking.getmDriver().getmTitle());
            nameObj.put("firstname", booking.getmDriver().getmFirstName());
            jSONObjStart.put("Telephone", booking.getmDriver().getmPhoneNumber());
            nameObj.put("lastname", booking.getmDriver().getmLastName());
            jSONObjStart.put("DriverName", nameObj);
            jSONObjStart.put("Email", booking.getmDriver().getmEmail());
            jSONObjStart.put("DriverAge", booking.getmDriver().getmAge());
            jSONObjStart.put("unsubscribed", booking.getmDriver().isUnsubscribe());
            JSONObject dobObj = new JSONObject();
            dobObj.put("day", booking.getmDriver().getDayOfBirth());
            dobObj.put("month", booking.getmDriver().getMonthOfBirth());
            dobObj.put("year", booking.getmDriver().getYearOfBirth());
            jSONObjStart.put("BirthDate", dobObj);
            // CountryOfBirth is the only optional driver field and is left out entirely when null.
            if (booking.getmDriver().getCountryOfBirth() != null) {
                jSONObjStart.put("CountryOfBirth", booking.getmDriver().getCountryOfBirth());
            }
            jSONObjStart.put("Screened", booking.getmDriver().isSanctionScreened());
            jSONObjStart.put("useAssure", booking.getmDriver().isUseAssure());
        } catch (JSONException je) {
            ErrorLogger.logException(je, new StringBuilder("JSON Exception at getExtrasObj "));
        }
        return jSONObjStart;
    }

    /**
     * Returns PaymentInfo. Google Pay is checked first, so a booking that uses it needs no card
     * token. Otherwise a null or empty token throws before any card JSON is built.
     */
    private static JSONObject getPaymentObj(Booking booking) throws Exception {
        JSONObject jSONObjStart = new JSONObject();
        if (booking.isGooglePayAvailable()) {
            return getPaymentObjGooglePay(booking, jSONObjStart);
        }
        if (booking.getmCard().getToken() == null || booking.getmCard().getToken().length() <= 0) {
            throw new Exception("Card Vault Failed");
        }
        JSONObject ccObj = new JSONObject();
        try {
            // The card travels only as its vault token; type, number, CCV2, email and holder are
            // sent as empty strings.
            ccObj.put("type", "");
            ccObj.put("CardNumber", "");
            ccObj.put("CCV2", "");
            JSONObject exObj = new JSONObject();
            // ExpirationDate is always present: a known expiry sends empty strings, and an absent
            // one sends 0 for year and month.
            if (booking.getmCard().getmExpiryDate() != null) {
                exObj.put("year", "");
                exObj.put("month", "");
                ccObj.put("ExpirationDate", exObj);
            } else {
                exObj.put("year", 0);
                exObj.put("month", 0);
                ccObj.put("ExpirationDate", exObj);
            }
            ccObj.put("email", "");
            ccObj.put("token", booking.getmCard().getToken());
            ccObj.put("SaveCard", booking.getmCard().getSaveCard());
            ccObj.put("CardHolder", "");
            jSONObjStart.put("CreditCard", ccObj);
            // depositPayment is the string "false", not a boolean, on both payment paths.
            jSONObjStart.put("depositPayment", "false");
            return jSONObjStart;
        } catch (JSONException je) {
            ErrorLogger.logException(je, new StringBuilder("JSON Exception at getPaymentObj "));
            return jSONObjStart;
        }
    }

    /**
     * Writes the Google Pay fields straight onto the given PaymentInfo object, with no CreditCard
     * block. After a JSONException the partly filled object is still returned.
     */
    private static JSONObject getPaymentObjGooglePay(Booking booking, JSONObject jSONObjStart) {
        try {
            jSONObjStart.put("depositPayment", "false");
            jSONObjStart.put("altCustomerId", booking.getGooglePayData().getAltCustomerId());
            jSONObjStart.put("altProviderToken", booking.getGooglePayData().getAltProviderToken());
            jSONObjStart.put("altProvider", booking.getGooglePayData().getAltProvider());
        } catch (JSONException je) {
            ErrorLogger.logException(je, new StringBuilder("JSON Exception at getExtrasObj "));
        }
        return jSONObjStart;
    }
}
