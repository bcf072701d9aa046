package com.syralor.handset.model.threeds

/** What a 3-D Secure authentication gives a booking request, for version 1 and 2 alike. */
interface ThreeDsAuthenticationDetails {
    val id: String
    val eci: String
    val authenticationValue: AuthenticationValue?
}
