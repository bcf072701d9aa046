package unnamed

import android.content.Context
import com.google.gson.Gson
import com.syralor.handset.model.response.WatchdogResponseRS
import com.syralor.handset.model.response.gson.DriverInfo
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject

/**
 * The who's-driving check (WatchdogRQ) of the amended booking's driver, as the amend summary sends
 * it before confirming: the answer's code becomes an AmendCheckResult, and the driver is marked
 * as using assure, and as sanction-screened unless the check was skipped.
 */
class DriverInfoRepository(val context: Context) {

    fun check(driver: DriverInfo): Single<AmendCheckResult> {
        val headers = RequestHeaderProvider(context)
        val watchdogRequest = headers.buildHeaders(false)
        watchdogRequest.put("useAssure", true)
        val name = JSONObject()
        driver.driverName?.let {
            name.put("title", it.title).put("firstname", it.firstName).put("lastname", it.lastName)
        }
        val driverJson = JSONObject().put("Email", driver.email).put("DriverAge", driver.driverAge)
            .put("DriverName", name).put("Telephone", driver.telephone)
        watchdogRequest.put("DriverInfo", driverJson)
        val body = JSONObject().put("WatchdogRQ", watchdogRequest)
        return CrmRequestDelegate.doServiceRequest(body, headers.tracker, Gson(), WatchdogResponseRS::class.java)
            .subscribeOn(Schedulers.io())
            .map { holder ->
                val answer = (holder as? SuccessResponse<WatchdogResponseRS>)?.data
                    ?: throw IllegalStateException("WatchdogRQ refused: $holder")
                driver.isUseAssure = true
                driver.isSanctionScreened = answer.code == "1" || answer.code == "2"
                when (answer.code) {
                    "1" -> AmendCheckPassed
                    "2" -> AmendCheckNeedsWatchdog
                    else -> AmendCheckSkipped
                }
            }
    }
}
