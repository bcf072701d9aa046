/*
 * Holds version one authentication details. Result is a var, so it can be set after construction,
 * and it changes the data class's equality and hash.
 */
package com.syralor.handset.model.threeds

import androidx.annotation.Keep

@Keep
data class ThreeDs1AuthenticationDetails(
    var result: EnrollmentResult? = null,
    override val id: String,
    override val eci: String,
    val xid: String? = null,
    override val authenticationValue: AuthenticationValue? = null
) : ThreeDsAuthenticationDetails
