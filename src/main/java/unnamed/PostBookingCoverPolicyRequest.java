/*
 * Request body that adds a cover policy to an existing booking. A static create builds it, and
 * getJSONObj copies the booking reference, driver email, card token and experiment names into the
 * posted JSON.
 */
package unnamed;

import com.syralor.handset.model.other.PostBookingCoverPolicyContent;
import com.syralor.handset.model.response.ABExperiment;
import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.CreditCard;
import com.syralor.handset.model.utils.JSONFields;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the AppAddProtectionRQ body (answered as AppAddCoverPolicyRS) that adds the offered cover
 * policy to a booking already made:
 * its reference, the driver's email, the paying card's vault token and the running experiments.
 */
public final class PostBookingCoverPolicyRequest extends BaseRequestBody {
    private final PostBookingCoverPolicyContent content;
    private final Booking booking;
    private final List<ABExperiment> experiments;

    /**
     * Private, so instances come only through create.
     */
    private PostBookingCoverPolicyRequest(PostBookingCoverPolicyContent content, Booking booking, List<ABExperiment> experiments) {
        this.content = content;
        this.booking = booking;
        this.experiments = experiments;
    }

    public static PostBookingCoverPolicyRequest create(PostBookingCoverPolicyContent content, Booking booking, List<ABExperiment> experiments) {
        return new PostBookingCoverPolicyRequest(content, booking, experiments);
    }

    @Override
    public JSONObject getJSONObj(JSONObject postedData) {
        try {
            postedData.put(JSONFields.BOOKING_REF, booking.getmReferenceNumber());
            // Reads the driver straight off the booking, so the booking must carry a driver.
            postedData.put(JSONFields.BOOKING_EMAIL, booking.getmDriver().getmEmail());
            CreditCard card = booking.getmCard();
            // With no card, the value put is null, which JSONObject.put treats as removing the
            // key, so the body then has no cardVaultToken.
            postedData.put("cardVaultToken", card != null ? card.getToken() : null);
            // The array is always added and is empty when experiments is null. For example, two
            // experiments give a two-name array.
            JSONArray names = new JSONArray();
            if (experiments != null) {
                for (ABExperiment experiment : experiments) {
                    names.put(experiment.getName());
                }
            }
            postedData.put("experiments", names);
        } catch (JSONException e) {
            ErrorLogger.log(e, new StringBuilder("PostBookingCoverPolicyRequest getJSONObj"));
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return JSONFields.TAG_ATTR_RQ_APP_ADD_PROTECTION;
    }
}
