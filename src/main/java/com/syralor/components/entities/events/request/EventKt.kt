package com.syralor.components.entities.events.request

import unnamed.j84
import unnamed.vq2

/**
 * Built once, on first use; each label repeats an EventType constant name.
 */
internal val eventAdapter: vq2.a by lazy {
    j84.b(Event::class.java)
        .c(VisitEvent::class.java, "VISIT")
        .c(PageViewEvent::class.java, "PAGEVIEW")
        .c(ErrorEvent::class.java, "ERROR")
        .c(UserActionEvent::class.java, "USERACTION")
}
