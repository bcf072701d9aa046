/*
 * Holds the about content as one immutable string.
 */
package com.syralor.components.entities.config.domain

data class ConfigAbout(
    val content: String
)
