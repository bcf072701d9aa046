/*
 * Picks a name for a JSON event: its non-empty "actionType" string, otherwise its first key name,
 * and "Unknown" for a null or keyless event or a JSONException.
 */
package unnamed

import org.json.JSONException
import org.json.JSONObject

object ActionNameResolver
{
    private const val ACTION_TYPE_PARAM = "actionType"
    private const val UNKNOWN_RQ = "Unknown"

    fun nameFrom(event: JSONObject?): String
    {
        return try {
            val actionType = event?.optString(ACTION_TYPE_PARAM)

            if (actionType.isNullOrEmpty()) {
                event?.names()?.getString(0) ?: UNKNOWN_RQ
            } else {
                actionType
            }
        } catch (exception: JSONException) {
            UNKNOWN_RQ
        }
    }
}
