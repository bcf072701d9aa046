/*
 * Gives a request name from a JSON object: its non-empty actionType, else its first key, else
 * Unknown.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

object ActionNameParser {
    private const val ACTION_TYPE_PARAM = "actionType"
    private const val UNKNOWN_RQ = "Unknown"

    fun nameFrom(jsonObject: JSONObject): String {
        return try {
            // An object with no keys makes names() return null, so the chain ends at Unknown.
            jsonObject.optString(ACTION_TYPE_PARAM)
                .takeIf { it.isNotEmpty() } ?: jsonObject.names()?.getString(0) ?: UNKNOWN_RQ
        } catch (exception: JSONException) {
            UNKNOWN_RQ
        }
    }
}
