package unnamed;

import android.content.Context;

import com.syralor.handset.model.utils.JSONFields;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the AddDerRQ body that adds the full protection (the damage excess refund) to a booking
 * already made: its reference, the driver's email and, when the insurance captures one, the
 * driver's postcode.
 */
public final class DerRequest extends BaseRequestBody {
    private final String bookingReference;
    private final String bookingEmail;
    private final String postCode;

    public DerRequest(RequestParams params, Context context, String bookingReference, String bookingEmail) {
        this(params, context, bookingReference, bookingEmail, null);
    }

    public DerRequest(RequestParams params, Context context, String bookingReference, String bookingEmail, String postCode) {
        this.bookingReference = bookingReference;
        this.bookingEmail = bookingEmail;
        this.postCode = postCode;
    }

    @Override
    public JSONObject getJSONObj(JSONObject postedData) {
        try {
            postedData.put(JSONFields.BOOKING_REF, bookingReference);
            postedData.put(JSONFields.BOOKING_EMAIL, bookingEmail);
            if (postCode != null) {
                postedData.put(JSONFields.TAG_POST_CODE, postCode);
            }
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("DerRequest getJSONObj"));
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return JSONFields.TAG_ATTR_RQ_ADD_DER;
    }
}
