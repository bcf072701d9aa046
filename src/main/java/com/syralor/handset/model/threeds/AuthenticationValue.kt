/*
 * Holds one authentication value as a pair of plain key and value strings.
 */
package com.syralor.handset.model.threeds

import androidx.annotation.Keep

@Keep
data class AuthenticationValue(val key: String, val value: String)
