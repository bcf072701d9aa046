/*
 * Holds title text plus an optional suffix, which is null when the caller omits it.
 */
package com.syralor.components.entities.triplist

data class Title(
    val text: String,
    val suffix: String? = null
)
