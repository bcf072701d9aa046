/*
 * Pairs one user action's parameters with a time that defaults to the UTC moment of construction.
 */
package com.syralor.components.entities.events.request

import com.syralor.components.entities.events.EventType
import java.time.LocalDateTime
import java.time.ZoneOffset

data class UserActionEvent @JvmOverloads constructor(val parameters: UserActionParameters, val time: LocalDateTime = LocalDateTime.now(ZoneOffset.UTC)) : Event(EventType.USERACTION)
