/*
 * Response body with an optional message and code beside the base response fields.
 */
package com.syralor.handset.repository.protection

import androidx.annotation.Keep
import com.syralor.handset.model.response.BaseResponse

@Keep
class AddProtectionRS : BaseResponse() {
    val message: String? = null
    val code: String? = null
}
