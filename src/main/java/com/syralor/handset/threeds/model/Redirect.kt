/*
 * Describes a redirect: its URL, poll attempt count and time, redirect URL and parameters.
 */
package com.syralor.handset.threeds.model

import androidx.annotation.Keep

@Keep
data class Redirect(
    val url: String,
    val attemptsToPoll: Int,
    val timeToPoll: Long,
    val redirectUrl: String,
    val parameters: Parameters
)
