/*
 * Pairs a token string with a details URL string, and both are required.
 */
package com.syralor.components.entities.triplist

data class Metadata(
    val token: String,
    val detailsUrl: String
)
