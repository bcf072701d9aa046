/*
 * Builds the JSON body {"GeoMatchRQ": {...}} for a text location search. It carries the country,
 * language, currency and tracking code, the app and device credentials, and the search string
 * under Location.contextString, plus CRM credentials when a Secure is given.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;

import org.json.JSONException;
import org.json.JSONObject;

public final class GeoMatchRequestBuilder {

    public static JSONObject getGEeoTextMatchObj(String searchString, RequestParams requestParams, String trackingCode, Secure secure) {
        JSONObject geoTextMatchRQ = null;
        try {
            geoTextMatchRQ = new JSONObject();
            JSONObject geoMatchRQ = new JSONObject();
            geoMatchRQ.put("cor", requestParams.getmCOR().getmCode());
            // A country code of "us", in any letter case, fixes prefLang to "us" whatever
            // requestParams holds.
            if (requestParams.getmCOR().getmCode().equalsIgnoreCase("us")) {
                geoMatchRQ.put("prefLang", "us");
            } else {
                geoMatchRQ.put("prefLang", requestParams.getmPrefLang());
            }
            geoMatchRQ.put("prefCurrency", requestParams.getmPrefCurr().getmCode());
            geoMatchRQ.put("trackingCode", trackingCode);
            geoMatchRQ.put("Credentials", RequestParams.getCredentialsHeaderJson());
            geoMatchRQ.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
            JSONObject locationRQ = new JSONObject();
            locationRQ.put("contextString", searchString);
            // Sent as the string "True", not as a JSON boolean.
            geoMatchRQ.put("showMoreFeatures", "True");
            geoMatchRQ.put("Location", locationRQ);
            if (secure != null) {
                geoMatchRQ.put("crm", RequestParams.getCRMCredentialsJSON(secure));
            }
            geoTextMatchRQ.put("GeoMatchRQ", geoMatchRQ);
        } catch (JSONException jsone) {
            ErrorLogger.logException(jsone, new StringBuilder("JSON Exception at HelloRQ toString "));
        } catch (NullPointerException e2) {
            e2.printStackTrace();
        }
        return geoTextMatchRQ;
    }
}
