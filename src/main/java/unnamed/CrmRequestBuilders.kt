/*
 * Account API request bodies share one envelope built by crmRequest. Each builder object passes an
 * action name, a Secure that may be null and a fill block that adds its own fields.
 * experimentsJson serialises the A/B experiments for login. The two driver detail classes hand off
 * to DriverRequest and UpdateDriverRequest.
 */
package unnamed

import com.google.gson.Gson
import com.syralor.handset.model.response.ABExperiment
import com.syralor.handset.model.response.Booking
import com.syralor.handset.model.response.Driver
import com.syralor.handset.model.response.DriverNew
import com.syralor.handset.model.response.FormattedDate
import com.syralor.handset.model.response.Person
import com.syralor.handset.model.response.Place
import com.syralor.handset.model.response.Secure
import com.syralor.handset.model.threeds.ThreeDsAuthenticationDetails
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import java.util.Calendar

/*
 * The account API request bodies of RequestController that have no builder of their own elsewhere:
 * {actionType, lEmailAddress, info, appType: "a", ...fields}.
 */

internal fun crmRequest(actionType: String, secure: Secure?, fill: JSONObject.() -> Unit = {}): JSONObject {
    val request = JSONObject()
    try {
        request.put("actionType", actionType)
        // A null secure, as in the recovery request, leaves out both credential keys.
        if (secure != null) {
            request.put("lEmailAddress", secure.getEmailAddress())
            request.put("info", secure.getPass())
        }
        // appType is put before fill runs, so a fill that puts appType again would replace it.
        request.put("appType", "a")
        // fill runs with the request as its receiver, so the bare put calls in the builders add
        // their fields after the shared ones.
        request.fill()
    } catch (e: JSONException) {
        // A JSONException, for example from a non-finite number, is logged with the action type in
        // its message. The partly built request is still returned.
        ErrorLogger.logException(e, StringBuilder("JSON Exception at $actionType "))
    }
    return request
}

/**
 * Each experiment becomes {id, name, variant}, with variant as its toString. A null list gives an
 * empty array, so login always sends an experiments key.
 */
internal fun experimentsJson(experiments: List<ABExperiment>?): JSONArray =
    JSONArray().apply { experiments?.forEach { put(JSONObject().put("id", it.id).put("name", it.name).put("variant", it.variant.toString())) } }

object LoginRequestBuilder {
    @JvmStatic
    fun getLoginCRMRQ(secure: Secure?, experiments: List<ABExperiment>?) =
        crmRequest("login", secure) { put("experiments", experimentsJson(experiments)) }
}

object UpdateAccountRequestBuilder {
    @JvmStatic
    fun getUpdateAccountCRMRQ(person: Person?, secure: Secure?, password: String?, confirmPassword: String?) =
        crmRequest("updateAccount", secure) {
            // With org.json, put with a null value removes the key, so a null person or a null
            // password leaves those fields out rather than sending nulls.
            put("title", person?.title); put("firstName", person?.firstName); put("lastName", person?.lastName)
            put("phoneNumber", person?.phoneNumber); put("password", password); put("confirmPassword", confirmPassword)
        }
}

object GetUserRequestBuilder {
    @JvmStatic
    fun getGetUserCRMRQ(secure: Secure?) = crmRequest("getUser", secure)
}

object UserInfoRequestBuilder {
    @JvmStatic
    fun getUserInfoRQ(secure: Secure?) = crmRequest("userInfo", secure)
}

object RequestRecoveryRequestBuilder {
    @JvmStatic
    fun getRequestRecoveryCRMRQ(email: String?) = crmRequest("requestRecovery", null) { put("emailAddress", email) }
}

object CardListRequestBuilder {
    @JvmStatic
    fun getCardListCRMRQ(secure: Secure?) = crmRequest("cards", secure)
}

object AddCardRequestBuilder {
    @JvmStatic
    fun getAddCardWithTokenCRMRQ(secure: Secure?, credits: String?, isVenmoPayment: Boolean) =
        crmRequest("addCard", secure) { put("token", credits); put("venmo", isVenmoPayment) }
}

object DeleteCardRequestBuilder {
    @JvmStatic
    fun getDeleteCardCRMRQ(secure: Secure?, cardId: String?) = crmRequest("deleteCard", secure) { put("cardId", cardId) }
}

object UpdateDriverRequestBuilder {
    @JvmStatic
    fun getUpdateDriverCRMRQ(secure: Secure?, driver: Driver) = crmRequest("updateDriver", secure) {
        // driverId comes from driver.id; every other field comes from the driver's getm accessors.
        put("driverId", driver.id); put("emailAddress", driver.getmEmail()); put("title", driver.getmTitle())
        put("firstName", driver.getmFirstName()); put("lastName", driver.getmLastName())
        put("phoneNumber", driver.getmPhoneNumber()); put("age", driver.getmAge())
    }
}

object AddEmailRequestBuilder {
    @JvmStatic
    fun getAddEmailCRMRQ(secure: Secure?, email: String?) = crmRequest("addEmail", secure) { put("emailAddress", email) }
}

object DeleteEmailRequestBuilder {
    /**
     * Unlike the other e-mail builders, this one takes the email before secure.
     */
    @JvmStatic
    fun getDeleteEmailCRMRQ(email: String?, secure: Secure?) = crmRequest("deleteEmail", secure) { put("emailAddress", email) }
}

object ResendApprovalCodeRequestBuilder {
    @JvmStatic
    fun getResendApprovalCodeCRMRQ(secure: Secure?, email: String?) =
        crmRequest("resendApprovalCode", secure) { put("emailAddress", email) }
}

object ApprovalCodeRequestBuilder {
    @JvmStatic
    fun getApprovalCodeForLinkedEmail(secure: Secure?, userName: String?) =
        crmRequest("linkedEmailApprovalCode", secure) { put("userName", userName) }
}

/** The account API request for a driver's full details: the getDriver request (DriverRequest). */
class DriverDetailsRequestBuilder(private val driver: DriverNew, private val secure: Secure?) {
    /**
     * secure!! throws NullPointerException when toJson runs on a builder made with a null secure,
     * not when the builder is made.
     */
    fun toJson(): String = DriverRequest(driver, secure!!).toJson()
}

/** The account API request saving a driver's full details (address, passport, licence): updateDriver (UpdateDriverRequest). */
class SaveDriverDetailsRequestBuilder(private val driver: DriverNew, private val secure: Secure?) {
    /**
     * Has the same null rule for secure as the driver details request above.
     */
    fun toJson(): String = UpdateDriverRequest(driver, secure!!).toJson()
}
