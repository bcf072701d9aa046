/*
 * Holds one app analytics event; timestamp defaults to creation time in epoch milliseconds.
 */
package com.syralor.handset.analytics.model

data class AppEvent(
        val label: String,
        val action: String,
        val value: Long,
        val category: EventCategory,
        val timestamp: Long = System.currentTimeMillis()) {
    /**
     * As a body property, equals and copy skip it, and reading it before it is set throws.
     */
    lateinit var sessionId: String
}
