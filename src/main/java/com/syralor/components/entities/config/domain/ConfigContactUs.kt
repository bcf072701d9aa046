/*
 * Closed set of contact entries, each with a title; a `when` over ConfigContactUs can cover its
 * four variants exhaustively without an else branch.
 */
package com.syralor.components.entities.config.domain

sealed class ConfigContactUs {
    data class ContactAddress(
        val title: String,
        val address: String
    ) : ConfigContactUs()

    data class ContactEmail(
        val title: String,
        val emailAddress: String
    ) : ConfigContactUs()

    data class ContactPhone(
        val title: String,
        val phoneNumber: String
    ) : ConfigContactUs()

    /**
     * The only variant with a description, a button label and a target URL.
     */
    data class ContactLink(
        val title: String,
        val description: String,
        val linkButton: String,
        val linkUrl: String
    ) : ConfigContactUs()
}
