package com.syralor.components.entities.config.response

import com.syralor.components.entities.config.domain.ConfigUrls

/**
 * Copies the four URL fields one to one into the domain ConfigUrls.
 */
internal fun UrlsResponse.toConfigUrls() = ConfigUrls(
    privacyPolicy = this.privacyPolicy,
    dataSubjectRequest = this.dataSubjectRequest,
    newsletterUnsubscribe = this.newsletterUnsubscribe,
    help = this.help
)
