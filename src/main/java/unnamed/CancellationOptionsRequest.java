package unnamed;

import com.syralor.handset.model.response.BookingStore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request for the cancellation options of a particular booking.
 */
public final class CancellationOptionsRequest extends BaseRequestBody {

  /**
   * Store associated with current booking
   */
  private BookingStore mBookingStore;

  /**
   * @param bookingStore the booking whose cancellation options are requested
   */
  public CancellationOptionsRequest(BookingStore bookingStore) {
    this.mBookingStore = bookingStore;
  }

  @Override
  public JSONObject getJSONObj(JSONObject jsonObject) {
    JSONObject bookingJSON = new JSONObject();
    // A JSONException is only logged, and the caller still gets jsonObject back, possibly without
    // a Booking entry.
    try {
      bookingJSON.put("id", mBookingStore.getBookingRef());
      bookingJSON.put("email", mBookingStore.getEmail());
      jsonObject.put("Booking", bookingJSON);
    } catch (JSONException e) {
      Logger2.log(e.toString() + " at AppCancellationOptionsRQ");
    }
    return jsonObject;
  }

  @Override
  public String getRequestName() {
    // Used as the request name and repeated in the error log above.
    return "AppCancellationOptionsRQ";
  }
}
