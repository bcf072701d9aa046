/*
 * Marks a visit event, stamped by default with the UTC time at construction.
 */
package com.syralor.components.entities.events.request

import com.syralor.components.entities.events.EventType
import java.time.LocalDateTime
import java.time.ZoneOffset

data class VisitEvent(val time: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)) : Event(EventType.VISIT)
