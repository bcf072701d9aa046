/*
 * Records one screen view: uri, url, pu-prefixed location fields that default to empty, and a time
 * that defaults to now.
 */
package com.syralor.handset.analytics.model

import java.util.Calendar

data class ScreenViewEvent(val puCity: String = "", val puCountry: String = "",
                           val puLocation: String = "", val puLocationId: String = "",
                           val uri: String, val url: String,
                           val eventTime: Calendar = Calendar.getInstance()) {
    /**
     * Left out of equals and copy; it must be assigned before it is read.
     */
    lateinit var sessionId: String
}
