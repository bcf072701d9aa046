package com.syralor.components.entities.config.response

import kotlinx.serialization.Serializable

/**
 * No defaults, so all four URLs must be present when decoding.
 */
@Serializable
internal data class UrlsResponse(
    val privacyPolicy: String,
    val dataSubjectRequest: String,
    val newsletterUnsubscribe: String,
    val help: String,
)
