package unnamed

import com.syralor.handset.notification.push.ua.UASettings
import io.reactivex.functions.Consumer

/** The server refused the registration or could not be reached: nothing changes on the device. */
class RegistrationError(private val settings: UASettings) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        Logger3.log(UASettings::class.java.simpleName, "push registration failed: " + error.message)
        settings.disposable.clear()
    }
}
