package unnamed

/** A legacy service's error: its code and message. */
data class ServiceError(val id: Int, val message: String)
