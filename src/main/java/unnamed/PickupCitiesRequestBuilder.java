/*
 * Builds the JSON request for the pick-up city list: the body carries the residence and currency
 * codes, language, tracking code, both credential headers, the country and a fixed feature flag,
 * and is wrapped under "PickUpCityListRQ". The CRM credentials are added only when a secure object
 * is given.
 */
package unnamed;

import com.syralor.handset.model.response.Secure;

import org.json.JSONException;
import org.json.JSONObject;

public final class PickupCitiesRequestBuilder {
  public static JSONObject getPickupCitiesRQ(RequestParams params, String trackingCode, String country, Secure secure) {
    JSONObject request = null;
    try {
      request = new JSONObject();
      JSONObject body = new JSONObject();
      body.put("cor", params.getmCOR().getmCode());
      body.put("prefLang", params.getmPrefLang());
      body.put("prefCurrency", params.getmPrefCurr().getmCode());
      body.put("trackingCode", trackingCode);
      body.put("Credentials", RequestParams.getCredentialsHeaderJson());
      body.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
      body.put("Country", country);
      body.put("showMoreFeatures", "True");
      if (secure != null) {
        body.put("crm", RequestParams.getCRMCredentialsJSON(secure));
      }
      request.put("PickUpCityListRQ", body);
    } catch (JSONException e) {
      ErrorLogger.logWithMessage(e, new StringBuilder("JSON Exception at PickupCitiesRQ toString "));
    }
    return request;
  }
}
