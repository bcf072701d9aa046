package unnamed

import java.time.LocalDateTime

/**
 * The analytics session kept in the session data store: its correlation id, when it began (UTC)
 * and the page it began on.
 */
data class SessionInfo(
    val correlationId: String,
    val creationDate: LocalDateTime,
    val page: String
)
