package unnamed

import com.syralor.handset.model.response.DriverNew
import com.syralor.handset.model.response.Secure
import org.json.JSONObject

/**
 * The account API's getDriver request (CRMMobile.do): one saved driver of the signed-in account,
 * with its address, licence and passport.
 */
class DriverRequest(private val driver: DriverNew, private val secure: Secure) {
    fun toJson(): String = JSONObject()
        .put("actionType", "getDriver")
        .put("lEmailAddress", secure.emailAddress)
        .put("info", secure.pass)
        .put("driverId", driver.id)
        .put("appType", "a")
        .toString()
}
