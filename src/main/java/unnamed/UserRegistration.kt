package unnamed

import org.json.JSONObject

/**
 * The AppNotificationRQ that adds the signed-in user to this device's push channel, or removes the
 * user from it.
 */
class UserRegistration(private val action: Action, private val channelId: String) : BaseRequestBody() {

    enum class Action {
        ADD_USER_TO_DEVICE,
        REMOVE_USER_FROM_DEVICE
    }

    override fun getRequestName() = "AppNotificationRQ"

    override fun getJSONObj(postedData: JSONObject?): JSONObject = (postedData ?: JSONObject())
        .put("action", action.name)
        .put("channelId", channelId)
}
