/*
 * Builds the JSON request for the list of drop-off countries by wrapping one body object under the
 * DropOffCountryListRQ key; the body combines the shared RequestParams values and credential
 * headers with the tracking code and pick-up location.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;

import org.json.JSONException;
import org.json.JSONObject;

public final class DropoffCountriesRequestBuilder {
    public static JSONObject getDropoffCountriesRQ(RequestParams requestParams, String trackingCode, String pickUpCountry, String pickUpCity, Secure secure) {
        JSONObject request = null;
        try {
            // If any put fails, the exception is logged and the caller gets the empty outer
            // object, because the body is attached only as the last step.
            request = new JSONObject();
            JSONObject body = new JSONObject();
            body.put("COR", requestParams.getmCOR().getmCode());
            body.put("prefLang", requestParams.getmPrefLang());
            body.put("prefCurrency", requestParams.getmPrefCurr().getmCode());
            body.put("trackingCode", trackingCode);
            body.put("Credentials", RequestParams.getCredentialsHeaderJson());
            body.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
            body.put("PickUpCountry", pickUpCountry);
            body.put("PickUpCity", pickUpCity);
            body.put("showMoreFeatures", "True");
            // The crm block is sent only when secure credentials are given.
            if (secure != null) {
                body.put("crm", RequestParams.getCRMCredentialsJSON(secure));
            }
            request.put("DropOffCountryListRQ", body);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at DropoffCitiesRQ toString "));
        }
        return request;
    }
}
