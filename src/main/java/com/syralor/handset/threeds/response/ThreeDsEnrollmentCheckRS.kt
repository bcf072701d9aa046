package com.syralor.handset.threeds.response

import androidx.annotation.Keep

import com.syralor.handset.model.threeds.EnrollmentResult
import com.syralor.handset.model.threeds.ThreeDs1AuthenticationDetails
import com.syralor.handset.threeds.model.Redirect

/**
 * Enrollment check response model.
 *
 * @property result Enrollment result
 * @property id Identifier, if provided
 * @property redirect Details for the redirection, if provided
 */
@Keep
data class ThreeDsEnrollmentCheckRS(
    val result: EnrollmentResult,
    val id: String? = null,
    val redirect: Redirect? = null,
    val threeDsAuthenticationDetails: ThreeDs1AuthenticationDetails? = null
)
