package unnamed

import java.util.UUID

/** The event-tracking session: its id (null when none is stored) and whether it was reported as a visit. */
class Session(@JvmField val sessionId: UUID?, @JvmField val reportedAsVisit: Boolean)
