package unnamed

/**
 * What the session store calls when it has built a new session (nothing was stored yet). The app
 * registers this one; a new session needs nothing more from it.
 */
object SessionCallbacks : () -> Unit {
    override fun invoke() {}
}
