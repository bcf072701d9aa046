/*
 * Serialises the friend list into a "referees" JSON array on the posted data, and names the
 * request AppLoyaltyReferAFriendRQ.
 */
package unnamed;

import com.syralor.handset.model.response.FriendInfo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the AppLoyaltyReferAFriendRQ body: the friends the signed-in account invites, each with
 * its e-mail address, first and last name.
 */
public final class FriendsRequest extends BaseRequestBody {
    private static final String RQ_APP_LOYALTY_REFER_A_FRIEND = "AppLoyaltyReferAFriendRQ";

    private final ArrayList<FriendInfo> friends;

    public FriendsRequest(final ArrayList<FriendInfo> friends) {
        this.friends = friends;
    }

    @Override
    public JSONObject getJSONObj(final JSONObject postedData) {
        try {
            final JSONArray referees = new JSONArray();
            for (final FriendInfo friend : friends) {
                // Each friend's toString must give JSON object text; text that fails to parse
                // throws and stops the loop, and because referees is put only after the loop, the
                // body then goes out without it.
                referees.put(new JSONObject(friend.toString()));
            }
            // An empty friend list puts an empty array.
            postedData.put("referees", referees);
        } catch (JSONException e) {
            ErrorLogger.logException(e, new StringBuilder("JSON Exception in FriendsRequest "));
        }
        return postedData;
    }

    @Override
    public String getRequestName() {
        return RQ_APP_LOYALTY_REFER_A_FRIEND;
    }
}
