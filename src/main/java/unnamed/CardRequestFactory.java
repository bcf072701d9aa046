package unnamed;

import com.syralor.handset.model.response.CreditCard;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The card vault's store request for an entered card: the card's own compact JSON (number "nu",
 * security code "ccv", holder "ho", expiry month "em" and year "ey", card type "type").
 */
public final class CardRequestFactory {

    private CardRequestFactory() {
    }

    /** The request body; empty when the card can't be written (no expiry date). */
    public static JSONObject getSaveCardProxyRQ(CreditCard card) {
        try {
            return new JSONObject(card.toString());
        } catch (JSONException | NullPointerException e) {
            return new JSONObject();
        }
    }
}
