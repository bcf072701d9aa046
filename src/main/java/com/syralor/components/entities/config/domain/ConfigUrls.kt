/*
 * Holds the four link strings that the configuration exposes, one for each purpose.
 */
package com.syralor.components.entities.config.domain

data class ConfigUrls(
    val privacyPolicy: String,
    val dataSubjectRequest: String,
    val newsletterUnsubscribe: String,
    val help: String
)
