package unnamed

/**
 * Process-wide services looked up by key (image loading configurations).
 */
object GlobalRegistry {
    val configurations: MutableMap<String, Any> = HashMap()
}
