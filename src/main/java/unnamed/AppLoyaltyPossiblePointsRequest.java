/*
 * Request body named AppLoyaltyPossiblePointsRQ whose JSON is the object passed in, returned
 * unchanged with no fields added.
 */
package unnamed;

import org.json.JSONObject;

public final class AppLoyaltyPossiblePointsRequest extends BaseRequestBody {

    public static final String REQ_NAME = "AppLoyaltyPossiblePointsRQ";

    @Override
    public String getRequestName() {
        return REQ_NAME;
    }

    @Override
    public JSONObject getJSONObj(JSONObject object) {
        return object;
    }
}
