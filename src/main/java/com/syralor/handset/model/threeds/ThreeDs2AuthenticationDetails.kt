/*
 * Holds version two authentication details. Unlike the version one form, it adds dsTransID and
 * makes authenticationValue required.
 */
package com.syralor.handset.model.threeds

import androidx.annotation.Keep

@Keep
data class ThreeDs2AuthenticationDetails(
    override val id: String,
    val dsTransID: String,
    override val eci: String,
    override val authenticationValue: AuthenticationValue
) : ThreeDsAuthenticationDetails
