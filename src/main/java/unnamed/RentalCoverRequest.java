package unnamed;

import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Vehicle;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the AppAvailableCoveragesRQ body: the booked package, its places and dates, the driver's
 * age and the device's unique id, for the cover policies the rental can take.
 */
public final class RentalCoverRequest extends BaseRequestBody {
    private final Booking booking;
    private final boolean payLocal;
    private final String uniqueId;

    public RentalCoverRequest(Booking booking, boolean payLocal, String uniqueId) {
        this.booking = booking;
        this.payLocal = payLocal;
        this.uniqueId = uniqueId;
    }

    private static JSONObject date(Calendar calendar) throws JSONException {
        JSONObject date = new JSONObject();
        date.put("year", calendar.get(Calendar.YEAR));
        // Calendar months are zero-based; the server takes 1 to 12.
        date.put("month", calendar.get(Calendar.MONTH) + 1);
        date.put("day", calendar.get(Calendar.DAY_OF_MONTH));
        date.put("hour", calendar.get(Calendar.HOUR_OF_DAY));
        date.put("minute", calendar.get(Calendar.MINUTE));
        return date;
    }

    @Override
    public JSONObject getJSONObj(JSONObject postedData) {
        try {
            Vehicle vehicle = booking.getmVehicle();
            postedData.put("packageId", vehicle.getmPackage().getmId());
            postedData.put("price", vehicle.getmPackage().getmPrice().getBasePrice());
            // The policies' prices come in the currency the car is shown in (the summary's).
            postedData.put("currency", vehicle.getmPackage().getmPrice().getmCurrency());
            postedData.put("pickUpLocationId", booking.getmPickupPlace().getId(payLocal));
            postedData.put("dropOffLocationId", booking.getmDropoffPlace().getId(payLocal));
            postedData.put("pickUpDate", date(booking.getmPickupDateTime()));
            postedData.put("dropOffDate", date(booking.getmDropoffDateTime()));
            postedData.put("driverAge", booking.getmDriver().getmAge());
            postedData.put("uniqueId", uniqueId);
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("RentalCoverRequest getJSONObj"));
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return "AppAvailableCoveragesRQ";
    }
}
