/*
 * Kinds of event; each name matches a subtype label registered in eventAdapter.
 */
package com.syralor.components.entities.events

enum class EventType {
    VISIT,
    PAGEVIEW,
    ERROR,
    USERACTION
}
