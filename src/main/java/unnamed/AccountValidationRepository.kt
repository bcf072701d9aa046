/*
 * Builds a validate-email request from a ValidationLink's email id, user id and approval code, and
 * serialises it with Gson into a JSONObject. It then hands that to CrmRequestDelegate with the
 * header provider's tracker, giving a Single of a SealedHolder around BaseCRMResponse.
 */
package unnamed

import com.google.gson.Gson
import com.syralor.handset.account.model.BaseCRMResponse
import com.syralor.handset.account.model.CRMValidateEmailRequest
import com.syralor.handset.model.utils.JSONFields
import io.reactivex.Single
import org.json.JSONObject

/** Sends a linked e-mail's validation link to the account API (CRM validateEmail). */
class AccountValidationRepository(private val requestHeaderProvider: RequestHeaderProvider) {

    fun validateAccount(link: ValidationLink): Single<SealedHolder<BaseCRMResponse>> {
        val request = CRMValidateEmailRequest(
            JSONFields.TAG_ATTR_CRM_ACTION_VALIDATE_EMAIL,
            emailId = link.emailId,
            userId = link.userId,
            approvalCode = link.code
        )
        // The same Gson instance serialises the request and goes to the delegate along with the
        // response class.
        val gson = Gson()
        return CrmRequestDelegate.doCrmRequest(
            JSONObject(gson.toJson(request)), requestHeaderProvider.tracker, gson, BaseCRMResponse::class.java
        )
    }
}
