/*
 * Lists event categories, each paired with the string value it reports.
 */
package com.syralor.handset.analytics.model

enum class EventCategory (val value: String) {
    PRE_REGISTRATION("PreRegistration"),
}
