/*
 * Describes a micro-conversion by category, action, optional label and numeric value.
 */
package com.syralor.handset.analytics.helper.loggers.api.models

import com.syralor.network.requests.gson.BaseEvent

import java.util.Calendar
import java.util.UUID

/**
 * Unless given, time is the moment of construction.
 */
class MicroConversionEvent(sessionId: UUID, val category: String,
                           val action: String, val label: String?, val value: Double,
                           time: Calendar = Calendar.getInstance())
    : BaseEvent(sessionId, time)
