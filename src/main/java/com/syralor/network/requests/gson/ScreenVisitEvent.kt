/*
 * Screen visit analytics event carrying a uri and url with session data.
 */
package com.syralor.network.requests.gson

import java.util.Calendar
import java.util.UUID

class ScreenVisitEvent(sessionId: UUID, sessionTime: Calendar, val uri: String, val url: String) : BaseEvent(sessionId, sessionTime)
