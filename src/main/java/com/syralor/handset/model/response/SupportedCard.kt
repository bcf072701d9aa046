/*
 * Holds a card image URL and an optional card type, which defaults to null.
 */
package com.syralor.handset.model.response

data class SupportedCard(
        val cardImageUrl: String,
        val cardType: String? = null
)
