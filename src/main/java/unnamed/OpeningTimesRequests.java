/*
 * Builds the JSON body of an opening-times request: an OpeningTimesRQ object with the cor code,
 * language, currency, both credential headers, the tracking code and the place's latitude,
 * longitude and name, plus CRM credentials only when a Secure is passed.
 */
package unnamed;

import com.syralor.handset.model.response.Place;
import com.syralor.handset.model.response.Secure;

import org.json.JSONException;
import org.json.JSONObject;

public final class OpeningTimesRequests {

	public static JSONObject getOpeningTimesRQObj(RequestParams requestParams, String trackingCode, Place place, Secure mSecure) {
		// On a JSONException the error is logged and the object built so far is returned. It is
		// then non-null but may lack OpeningTimesRQ or some of its fields.
		JSONObject requestObj = null;
		try {
			requestObj = new JSONObject();

			JSONObject openingTimesRQObj = new JSONObject();

			openingTimesRQObj.put("cor", requestParams.getmCOR().getmCode());
			openingTimesRQObj.put("prefLang", requestParams.getmPrefLang());

			openingTimesRQObj.put("Credentials", RequestParams.getCredentialsHeaderJson());
			openingTimesRQObj.put("DeviceCredentials", RequestParams.getDeviceCredentialsHeaderJson());
			openingTimesRQObj.put("prefCurrency", requestParams.getmPrefCurr().getmCode());
			openingTimesRQObj.put("trackingCode", trackingCode);
			requestObj.put("OpeningTimesRQ", openingTimesRQObj);

			JSONObject locationObj = new JSONObject();
			locationObj.put("latitude", place.getmLatitude());
			locationObj.put("longitude", place.getmLongitude());
			locationObj.put("name", place.getmName());
			openingTimesRQObj.put("Location", locationObj);

			if (mSecure != null) {
				openingTimesRQObj.put("crm", RequestParams.getCRMCredentialsJSON(mSecure));
			}

			// Puts the same object again under the same key; the first put already referred to it,
			// so later additions were already visible.
			requestObj.put("OpeningTimesRQ", openingTimesRQObj);
		} catch (JSONException jex) {
			ErrorLogger.logException(jex, new StringBuilder("JSON Exception at OpeningTimesRQ toString "));
		}
		return requestObj;
	}
}
