/*
 * Lists the enrollment outcomes that ThreeDs1AuthenticationDetails can hold in its result field.
 */
package com.syralor.handset.model.threeds

import androidx.annotation.Keep

@Keep
enum class EnrollmentResult {
    ENROLLED,
    NOT_ENROLLED,
    NOT_CHECKED,
    PASSED,
    DISABLED
}
