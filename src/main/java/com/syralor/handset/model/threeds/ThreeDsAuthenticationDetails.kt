package com.syralor.handset.model.threeds

/**
 * What a finished 3DS authentication (version 1 or 2) hands to the booking request: the
 * authentication id, the ECI and the authentication value.
 */
interface ThreeDsAuthenticationDetails {
    val id: String
    val eci: String
    val authenticationValue: AuthenticationValue?
}
