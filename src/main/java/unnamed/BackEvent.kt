package unnamed

/** A request that never reached the service (no network, or a timeout). */
data class BackEvent(val exception: Exception) : SealedHolder<Nothing>()
