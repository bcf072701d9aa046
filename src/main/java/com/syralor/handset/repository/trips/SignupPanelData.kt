/*
 * Wraps the single email string that the signup panel repository saves and reads back.
 */
package com.syralor.handset.repository.trips

data class SignupPanelData(
    val emailFromTrip: String,
)
