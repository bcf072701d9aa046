/*
 * Builds the JSON body of a RentalTermsRQ request for a vehicle rate. It carries request settings,
 * pick-up and drop-off locations with dates, references and driver age, plus optional CRM data and
 * fees. The public method fills the top level, calls getLocObj for each end of the rental and
 * calls getUnfilteredTC for the fees. JSON errors are logged, never thrown, so callers may receive
 * a partial object.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;
import com.syralor.handset.model.response.gson.ApiFee;

import java.util.ArrayList;
import java.util.Calendar;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class RentalTermsRequestBuilder {
    /**
     * Returns {"RentalTermsRQ": {...}}; if a JSONException comes first, the outer object is
     * returned without that key. A null rateReference or trackingCode leaves its key out, since
     * JSONObject.put removes the mapping for a null value.
     */
    public static JSONObject getRentalTermsRQ(RequestParams requestParams, String trackingCode, String pickUpId, String dropOffId, Calendar calFrom, Calendar calTo, String pickUpLocationId, String vehicleSippCode, Secure secure, String rateReference, String bookingReference, int driverAge, ArrayList<ApiFee> apiFees) {
        JSONObject jSONObjStart = null;
        try {
            jSONObjStart = new JSONObject();
            JSONObject jSONObjRmTrms = new JSONObject();
            jSONObjRmTrms.put("cor", requestParams.getmCOR().getmCode());
            jSONObjRmTrms.put("prefLang", requestParams.getmPrefLang());
            jSONObjRmTrms.put("prefCurrency", requestParams.getmPrefCurr().getmCode());
            jSONObjRmTrms.put("trackingCode", trackingCode);
            jSONObjRmTrms.put("Credentials", RequestParams.getCredentialsHeaderJson());
            jSONObjRmTrms.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
            JSONObject pickUpObj = new JSONObject();
            // The top-level Location uses pickUpLocationId as given, with no fallback to pickUpId
            // as in PickUp below.
            pickUpObj.put("id", pickUpLocationId);
            jSONObjRmTrms.put("showMoreFeatures", "True");
            jSONObjRmTrms.put("Location", pickUpObj);
            if (secure != null) {
                jSONObjRmTrms.put("crm", RequestParams.getCRMCredentialsJSON(secure));
            }
            // bookingReference is optional and left out when null.
            if (bookingReference != null) {
                jSONObjRmTrms.put("bookingReference", bookingReference);
            }
            jSONObjRmTrms.put("rateReference", rateReference);
            jSONObjRmTrms.put("vehicleId", vehicleSippCode);
            // PickUp passes pickUpLocationId as the override: pickUpId "A" with pickUpLocationId
            // "B" gives location id "B", and an empty pickUpLocationId gives "A".
            jSONObjRmTrms.put("PickUp", getLocObj(pickUpId, calFrom, pickUpLocationId));
            // DropOff has no override, so its location id is always dropOffId.
            jSONObjRmTrms.put("DropOff", getLocObj(dropOffId, calTo, null));
            jSONObjRmTrms.put("version", "1.1");
            jSONObjRmTrms.put("driverAge", driverAge);
            // A null fee list leaves out unfilteredFeesTC, while an empty list sends an empty
            // array.
            if (apiFees != null) {
                jSONObjRmTrms.put("unfilteredFeesTC", getUnfilteredTC(apiFees));
            }
            jSONObjStart.put("RentalTermsRQ", jSONObjRmTrms);
        } catch (JSONException je) {
            ErrorLogger.logException(je, new StringBuilder("JSON Exception at RentalTermsRQ toString "));
        }
        return jSONObjStart;
    }

    /**
     * Builds {Location: {id}, Date: {year, month, day, hour, minute}} for one end of the rental,
     * taking the date parts from DateFormatter. After a JSONException the fields put so far are
     * returned.
     */
    private static JSONObject getLocObj(String rentalLocationId, Calendar calDate, String rentalLocationExtId) {
        JSONObject jSONObjStart = new JSONObject();
        JSONObject dateObj = new JSONObject();
        JSONObject pickUpObj = new JSONObject();
        try {
            String rls = rentalLocationId;
            // A non-empty external id replaces the plain location id.
            if (StringUtils.isNotEmpty(rentalLocationExtId)) {
                rls = rentalLocationExtId;
            }
            pickUpObj.put("id", rls);
            jSONObjStart.put("Location", pickUpObj);
            dateObj.put("year", DateFormatter.getYearNumberAsString(calDate));
            dateObj.put("month", DateFormatter.getMonthNumberAsString(calDate));
            dateObj.put("day", DateFormatter.getDayNumberAsString(calDate));
            dateObj.put("hour", DateFormatter.getHoursNumberAsString(calDate));
            dateObj.put("minute", DateFormatter.getMinutesNumberAsString(calDate));
            jSONObjStart.put("Date", dateObj);
        } catch (JSONException je) {
            ErrorLogger.logException(je, new StringBuilder("JSON Exception at MakeBookingRQ getPickUpObj toString "));
        }
        return jSONObjStart;
    }

    /**
     * Maps each fee, in list order, to one object holding its fee fields.
     */
    private static JSONArray getUnfilteredTC(ArrayList<ApiFee> productCodesForET) {
        JSONArray jsonArrayTcGroup = new JSONArray();
        for (int i = 0; i < productCodesForET.size(); i++) {
            JSONObject termCondObj = new JSONObject();
            try {
                termCondObj.put("feeTypeName", productCodesForET.get(i).getFeeTypeName());
                termCondObj.put("source", productCodesForET.get(i).getSource());
                termCondObj.put("currency", productCodesForET.get(i).getCurrency());
                termCondObj.put("taxIncluded", productCodesForET.get(i).isTaxIncluded());
                termCondObj.put("unknown", productCodesForET.get(i).isUnknown());
                termCondObj.put("amountUnknown", productCodesForET.get(i).isAmountUnknown());
                termCondObj.put("alwaysPayable", productCodesForET.get(i).isAlwaysPayable());
                termCondObj.put("allowed", productCodesForET.get(i).isAllowed());
                termCondObj.put("type", productCodesForET.get(i).getType());
                termCondObj.put("alreadyIncludedInPrice", productCodesForET.get(i).isAlreadyIncludedInPrice());
                termCondObj.put("unlimited", productCodesForET.get(i).isUnlimited());
                termCondObj.put("kM", productCodesForET.get(i).iskM());
                termCondObj.put("minAmount", productCodesForET.get(i).getMinAmount());
                termCondObj.put("maxAmount", productCodesForET.get(i).getMaxAmount());
                termCondObj.put("driveAwayPriceInDisplayCurrency", productCodesForET.get(i).getDriveAwayPriceInDisplayCurrency());
                // The object is added only after all its puts succeed. A fee whose put throws is
                // logged and skipped, so the array can be shorter than the list.
                jsonArrayTcGroup.put(termCondObj);
            } catch (JSONException je) {
                ErrorLogger.logException(je, new StringBuilder("JSON Exception at MakeBookingRQ getUnfilteredTC toString "));
            }
        }
        return jsonArrayTcGroup;
    }
}
