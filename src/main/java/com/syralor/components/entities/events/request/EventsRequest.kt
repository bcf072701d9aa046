/*
 * Request body that batches event sessions together in a single list.
 */
package com.syralor.components.entities.events.request

data class EventsRequest(val sessions: List<EventSession>)
