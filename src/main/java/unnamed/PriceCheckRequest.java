/*
 * Collects the request fields into one JSONObject at construction. getJSONObj later copies that
 * object's top-level entries into the posted data, and getRequestName supplies the name. Each
 * pick-up and drop-off leg is nested by leg as a Location object and a Date object.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the AppLoyaltyPointsAndDiscountsRQ body: the chosen car and supplier, its base price,
 * the pick-up and drop-off places and times and the driver's age, so that the server can price the
 * loyalty points and discounts of this rental.
 */
public final class PriceCheckRequest extends BaseRequestBody {
    /**
     * Filled only in the constructor. If a put fails, the error is logged and not thrown, so keys
     * put earlier stay and later ones are absent.
     */
    private final JSONObject body = new JSONObject();

    public PriceCheckRequest(String carType, String supplierName, double basePrice,
                             String pickupId, String pickupCountry, String pickupCity, String pickupName,
                             int pickupYear, int pickupMonth, int pickupDay, int pickupHour, int pickupMinute,
                             String dropoffId, String dropoffCountry, String dropoffCity, String dropoffName,
                             int dropoffYear, int dropoffMonth, int dropoffDay, int dropoffHour, int dropoffMinute,
                             int driverAge) {
        try {
            body.put("carType", carType);
            body.put("supplier", supplierName);
            // org.json rejects a NaN or infinite double with a JSONException. A bad basePrice
            // therefore ends the puts here, leaving PickUp, DropOff and driverAge out of the body.
            body.put("basePrice", basePrice);
            body.put("PickUp", leg(pickupId, pickupCountry, pickupCity, pickupName,
                    pickupYear, pickupMonth, pickupDay, pickupHour, pickupMinute));
            body.put("DropOff", leg(dropoffId, dropoffCountry, dropoffCity, dropoffName,
                    dropoffYear, dropoffMonth, dropoffDay, dropoffHour, dropoffMinute));
            body.put("driverAge", driverAge);
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("PriceCheckRequest"));
        }
    }

    /**
     * Builds {Location:{id,country,city,name}, Date:{year,month,day,hour,minute}}. Date parts pass
     * through unchanged, so month numbering is whatever the caller uses.
     */
    private static JSONObject leg(String id, String country, String city, String name,
                                  int year, int month, int day, int hour, int minute) throws JSONException {
        JSONObject location = new JSONObject();
        location.put("id", id);
        location.put("country", country);
        location.put("city", city);
        location.put("name", name);
        JSONObject date = new JSONObject();
        date.put("year", year);
        date.put("month", month);
        date.put("day", day);
        date.put("hour", hour);
        date.put("minute", minute);
        JSONObject leg = new JSONObject();
        leg.put("Location", location);
        leg.put("Date", date);
        return leg;
    }

    @Override
    public JSONObject getJSONObj(JSONObject postedData) {
        try {
            // Each top-level key is put onto postedData, replacing any entry of the same name
            // already there. postedData is changed in place and also returned.
            for (java.util.Iterator<String> keys = body.keys(); keys.hasNext(); ) {
                String key = keys.next();
                postedData.put(key, body.get(key));
            }
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("PriceCheckRequest getJSONObj"));
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return "AppLoyaltyPointsAndDiscountsRQ";
    }
}
