/*
 * Builds the JSON body of the AppLocationGroupDetailsRQ request from a city id, a latitude and
 * longitude, and pick-up and drop-off times. getJSONObj fills the caller's object, or a new one,
 * with two date objects made by getDateObj and a nested locationParams object holding the location
 * strings. getRequestName returns the request name.
 */
package unnamed;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppLocationGroupDetailsRequest extends BaseRequestBody {
    private static final String LOCATION_PARAMS = "locationParams";
    private static final String RQ_APP_LOCATION_GROUP_DETAILS = "AppLocationGroupDetailsRQ";
    private static final String TAG = "nm";
    private final String cityId;
    private final String latitude;
    private final String longitude;
    private final Calendar pickUpDate;
    private final Calendar dropOffDate;

    public AppLocationGroupDetailsRequest(String cityId, String latitude, String longitude, Calendar calendar, Calendar calendar2) {
        this.cityId = cityId;
        this.latitude = latitude;
        this.longitude = longitude;
        this.pickUpDate = calendar;
        this.dropOffDate = calendar2;
    }

    /**
     * Writes year, month, day, 24-hour hour and minute from the Calendar. Calendar months count
     * from 0, hence the +1, so March (2) is written as 3. On a JSONException the fields already
     * written stay and the partly filled object is returned. A null calendar throws
     * NullPointerException, which this handler does not catch.
     */
    private static JSONObject getDateObj(Calendar calendar) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("year", calendar.get(1));
            jSONObject.put("month", calendar.get(2) + 1);
            jSONObject.put("day", calendar.get(5));
            jSONObject.put("hour", calendar.get(11));
            jSONObject.put("minute", calendar.get(12));
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception at AppLocationGroupDetailsRQData getDateObj toString "));
        }
        return jSONObject;
    }

    @Override
    public JSONObject getJSONObj(JSONObject jSONObject) {
        // A null argument is logged and replaced with a fresh object, so callers can pass null and
        // still get a filled result.
        if (jSONObject == null) {
            Logger3.log(TAG, "populateRequestJSON: reqJSON == null");
            jSONObject = new JSONObject();
        }
        try {
            jSONObject.put("pickUpDate", getDateObj(this.pickUpDate));
            jSONObject.put("dropOffDate", getDateObj(this.dropOffDate));
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("cityId", this.cityId);
            jSONObject2.put("latitude", this.latitude);
            jSONObject2.put("longitude", this.longitude);
            jSONObject.put(LOCATION_PARAMS, jSONObject2);
            return jSONObject;
        } catch (JSONException e) {
            // On failure the partly written caller object is not returned; the caller gets an
            // empty new object instead.
            String str = TAG;
            StringBuilder stringBuilder = new StringBuilder("JSON Exception at ");
            stringBuilder.append(str);
            stringBuilder.append(".getRequestJSON: ");
            stringBuilder.append(e.toString());
            Logger3.log(str, stringBuilder.toString());
            return new JSONObject();
        }
    }

    @Override
    public String getRequestName() {
        return RQ_APP_LOCATION_GROUP_DETAILS;
    }
}
