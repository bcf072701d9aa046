/*
 * Request body for one page of loyalty points history. The offset and page size given at
 * construction are added to the posted JSON as offset and limit.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the AppLoyaltyPointsHistoryRQ body: one page of the signed-in account's loyalty
 * transactions, from offset, at most pageSize of them.
 */
public final class PointsHistoryRequest extends BaseRequestBody {
    private static final String RQ_APP_LOYALTY_POINTS_HISTORY = "AppLoyaltyPointsHistoryRQ";

    private final int offset;
    private final int pageSize;

    public PointsHistoryRequest(final int offset, final int pageSize) {
        this.offset = offset;
        this.pageSize = pageSize;
    }

    @Override
    public JSONObject getJSONObj(final JSONObject postedData) {
        // A JSONException is logged rather than thrown, so the body is returned with whatever keys
        // were already added.
        try {
            postedData.put("offset", offset);
            postedData.put("limit", pageSize);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception in PointsHistoryRequest "));
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return RQ_APP_LOYALTY_POINTS_HISTORY;
    }
}
