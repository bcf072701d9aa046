/*
 * Bundles the MD, PaReq, TermUrl and connector values that a redirect carries.
 */
package com.syralor.handset.threeds.model

import androidx.annotation.Keep

@Keep
data class Parameters(val MD: String, val PaReq: String, val TermUrl: String, val connector: String)
