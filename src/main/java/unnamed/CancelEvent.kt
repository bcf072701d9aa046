package unnamed

/** A request the service refused with an error of its own. */
data class CancelEvent(val error: ServiceError) : SealedHolder<Nothing>()
