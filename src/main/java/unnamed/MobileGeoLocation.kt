package unnamed

import android.content.Context
import android.telephony.TelephonyManager

/** The country the device's mobile network (else its SIM) is in, as a lower-case ISO code. */
class MobileGeoLocation(private val context: Context) {

    fun countryCode(): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return null
        return telephony.networkCountryIso?.ifEmpty { null }?.lowercase()
            ?: telephony.simCountryIso?.ifEmpty { null }?.lowercase()
    }
}
