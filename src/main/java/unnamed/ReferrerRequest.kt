package unnamed

/** A place link (airport, city, ...) another app referred the user to. */
data class ReferrerRequest(
    val path: String,
    val cor: String,
    val referrer: String,
    val seed: String,
    val deviceId: String,
)
