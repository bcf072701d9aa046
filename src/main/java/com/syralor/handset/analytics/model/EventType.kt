/*
 * Names the two event types, each mapped to its reported string.
 */
package com.syralor.handset.analytics.model

enum class EventType(val value: String){
    SCREEN_VIEW("screenView"),
    MICRO_CONVERSION("microConversion")
}
