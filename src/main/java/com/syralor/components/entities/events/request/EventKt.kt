/*
 * Builds, once on first access, a Moshi factory that reads and writes Event subclasses keyed by a
 * "type" label.
 */
package com.syralor.components.entities.events.request

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory

internal val eventAdapter: JsonAdapter.Factory by lazy {
    // Labels equal the EventType names; reading a label with no registered subtype makes the
    // adapter throw.
    PolymorphicJsonAdapterFactory.of(Event::class.java, "type")
        .withSubtype(VisitEvent::class.java, "VISIT")
        .withSubtype(PageViewEvent::class.java, "PAGEVIEW")
        .withSubtype(ErrorEvent::class.java, "ERROR")
        .withSubtype(UserActionEvent::class.java, "USERACTION")
}
