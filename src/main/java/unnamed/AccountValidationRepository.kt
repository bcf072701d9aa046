package unnamed

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.syralor.handset.model.utils.JSONFields
import io.reactivex.Single

/** Sends a linked e-mail's validation link to the account API (CRM validateEmail). */
class AccountValidationRepository(private val requestHeaderProvider: RequestHeaderProvider) {

    fun validateAccount(link: ValidationLink): Single<SealedHolder<JsonObject>> =
        CrmRequestDelegate.doCrmRequest(
            crmRequest(JSONFields.TAG_ATTR_CRM_ACTION_VALIDATE_EMAIL, null) {
                put(JSONFields.TAG_ATTR_CRM_ACTION_USER_ID, link.userId)
                put(JSONFields.TAG_ATTR_CRM_ACTION_EMAIL_ID, link.emailId)
                put(JSONFields.TAG_ATTR_CRM_ACTION_APPROVAL_CODE, link.code)
            },
            requestHeaderProvider.tracker,
            Gson(),
            JsonObject::class.java
        )
}
