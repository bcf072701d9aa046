package unnamed;

import com.syralor.handset.model.threeds.AuthenticationValue;
import com.syralor.handset.model.threeds.ThreeDs1AuthenticationDetails;
import com.syralor.handset.model.threeds.ThreeDs2AuthenticationDetails;
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Puts the result of a finished 3DS authentication into a booking request, under "threeDSecure":
 * version, authentication id, ECI, the authentication value (key and value) and the transaction id
 * (xid for version 1, dsTransID for version 2).
 */
public final class ThreeDsHelper {

    private ThreeDsHelper() {
    }

    public static void addThreeDSecureProperties(JSONObject request, ThreeDsAuthenticationDetails details) throws JSONException {
        JSONObject secure = new JSONObject();
        secure.put("id", details.getId());
        secure.put("eci", details.getEci());
        AuthenticationValue value = details.getAuthenticationValue();
        if (value != null) {
            secure.put("authenticationValue", new JSONObject().put("key", value.getKey()).put("value", value.getValue()));
        }
        if (details instanceof ThreeDs2AuthenticationDetails) {
            secure.put("version", 2);
            secure.put("dsTransID", ((ThreeDs2AuthenticationDetails) details).getDsTransID());
        } else {
            secure.put("version", 1);
            if (details instanceof ThreeDs1AuthenticationDetails) {
                ThreeDs1AuthenticationDetails v1 = (ThreeDs1AuthenticationDetails) details;
                secure.put("xid", v1.getXid());
                if (v1.getResult() != null) {
                    secure.put("enrollment", v1.getResult().name());
                }
            }
        }
        request.put("threeDSecure", secure);
    }
}
