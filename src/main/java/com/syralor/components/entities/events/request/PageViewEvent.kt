/*
 * Page-view event fixed to the PAGEVIEW type.
 */
package com.syralor.components.entities.events.request

import com.syralor.components.entities.events.EventType
import java.time.LocalDateTime
import java.time.ZoneOffset

data class PageViewEvent @JvmOverloads constructor(
    val parameters: PageViewParameters,
    val time: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)
) : Event(EventType.PAGEVIEW)
