package unnamed

import androidx.fragment.app.FragmentManager
import com.syralor.handset.notification.push.ua.UASettings

/**
 * The push opt-in state and the opt-in prompt. The app's settings are the Airship autopilot,
 * UASettings, reached through this interface's companion.
 */
interface NotificationSettings {
    val notificationEnabled: Boolean
    val channelId: String?

    fun checkIfNotificationDialogNeedsToBeShown(controller: FragmentManager?)

    fun setNotificationEnabled(setEnabled: Boolean, isFirstTimeLogin: Boolean): Boolean

    companion object : NotificationSettings by UASettings()
}
