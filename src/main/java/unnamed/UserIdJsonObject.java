/*
 * JSON object holding one "userId" key set to the given string.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserIdJsonObject extends JSONObject {
    public UserIdJsonObject(final String userId) throws JSONException {
        this.put("userId", userId);
    }
}
