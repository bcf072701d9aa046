package unnamed

import com.syralor.handset.notification.push.ua.UASettings
import io.reactivex.functions.Consumer

/** The server took the registration: the opt-in choice is applied on the device. */
class RegistrationSuccess(private val settings: UASettings, private val enabled: Boolean) : Consumer<String> {
    override fun accept(requestName: String) {
        if (enabled) settings.setNotificationsEnabled() else settings.setNotificationsDisabled()
    }
}
