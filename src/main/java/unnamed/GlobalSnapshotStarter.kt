/*
 * For each element received from changes, clears flag q82.b. It then advances the global snapshot
 * through ak5.a(), but only when a check made while holding the ak5.c lock reports pending
 * changes.
 */
package unnamed

class GlobalSnapshotStarter(
    val changes: vh0<Unit>
) : suspend (my0) -> Unit {
    override suspend fun invoke(scope: my0) {
        val channel = changes
        var cause: Throwable? = null
        try {
            val iterator = channel.iterator()
            while (iterator.b()) {
                iterator.next()
                q82.b.set(false)
                // Advance the global snapshot only when it holds modified state
                val hasChanges = synchronized(ak5.c) {
                    ak5.j.get().h?.e() == true
                }
                if (hasChanges) {
                    ak5.a()
                }
            }
        } catch (e: Throwable) {
            cause = e
            throw e
        } finally {
            // Runs on both normal end and failure, passing the caught Throwable, or null when the
            // loop ended normally.
            nl.l(channel, cause)
        }
    }
}
