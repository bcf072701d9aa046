/*
 * One session's events together with its creation date, correlation id and entry page.
 */
package com.syralor.components.entities.events.request

import java.time.LocalDateTime

data class EventSession(
    val creationDate: LocalDateTime,
    val correlationId: String,
    val entryPage: String,
    val events: List<Event>
)
