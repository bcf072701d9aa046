/*
 * Serializable set of four URL strings from config, with a mapper that copies each field by name
 * into the domain ConfigUrls.
 */
package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.ConfigUrls
import kotlinx.serialization.Serializable

@Serializable
data class UrlsResponse(
    val privacyPolicy: String,
    val dataSubjectRequest: String,
    val newsletterUnsubscribe: String,
    val help: String,
)

/**
 * Internal, so only code in this module can call this mapping.
 */
internal fun UrlsResponse.toConfigUrls() = ConfigUrls(
    privacyPolicy = this.privacyPolicy,
    dataSubjectRequest = this.dataSubjectRequest,
    newsletterUnsubscribe = this.newsletterUnsubscribe,
    help = this.help
)
