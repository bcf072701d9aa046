package unnamed

/**
 * What the session store calls back to when its session changes; the app registers this one.
 */
object SessionCallbacks
