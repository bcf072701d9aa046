package unnamed;

import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.utils.JSONFields;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the AppReEnterPaymentDetailsRQ body: the booked reference, the driver's email and the
 * card vault token of the card that is to pay for it instead.
 */
public final class ReEnterPaymentRequest extends BaseRequestBody {
    private final Booking booking;

    public ReEnterPaymentRequest(Booking booking) {
        this.booking = booking;
    }

    @Override
    public JSONObject getJSONObj(JSONObject postedData) {
        try {
            postedData.put(JSONFields.BOOKING_REF, booking.getmReferenceNumber());
            postedData.put(JSONFields.BOOKING_EMAIL, booking.getmDriver().getmEmail());
            CreditCard card = booking.getmCard();
            postedData.put("cardVaultToken", card != null ? card.getToken() : null);
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("ReEnterPaymentRequest getJSONObj"));
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return JSONFields.TAG_ATTR_RQ_APP_RE_ENTER_PAYMENT_DETAILS_RQ;
    }
}
