/*
 * Sealed root of the events; each subclass fixes its EventType through this constructor.
 */
package com.syralor.components.entities.events.request

import com.syralor.components.entities.events.EventType

sealed class Event(val type: EventType)
