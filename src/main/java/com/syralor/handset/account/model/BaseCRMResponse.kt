/*
 * Holds the optional error object that a CRM response body may carry.
 */
package com.syralor.handset.account.model

import androidx.annotation.Keep

@Keep
data class BaseCRMResponse(
        val error: CRMError?
)
