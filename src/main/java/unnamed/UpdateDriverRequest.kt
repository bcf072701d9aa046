package unnamed

import com.google.gson.GsonBuilder
import com.syralor.handset.model.response.DriverNew
import com.syralor.handset.model.response.Secure
import org.json.JSONObject

/**
 * The account API's updateDriver request (CRMMobile.do): the whole saved driver, with its
 * address, licence and passport, stored for the signed-in account.
 */
class UpdateDriverRequest(private val driver: DriverNew, private val secure: Secure) {
    // Dates as the account API gives them back (yyyy-MM-dd, read by JsonResponseParser.doGetDriverDetails).
    fun toJson(): String = JSONObject(GsonBuilder().setDateFormat("yyyy-MM-dd").create().toJson(driver))
        .put("actionType", "updateDriver")
        .put("lEmailAddress", secure.emailAddress)
        .put("info", secure.pass)
        .put("driverId", driver.id)
        .put("appType", "a")
        .toString()
}
