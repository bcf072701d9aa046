/*
 * Runs a DataUpdater update with the initializers and an empty list, then invokes each function in
 * that list in order, continuing past failures.
 */
package unnamed

/**
 * Runs suspend functions sequentially.
 */
class SequentialRunner<T> {
    companion object {
        suspend fun runAllSequentially(initializers: List<suspend () -> Unit>, context: DataUpdater) {
            val initErrors = ArrayList<suspend () -> Unit>()
            context.update(RunMigrationsContinuation2(initializers, initErrors))

            // The first failure is kept, later ones are attached to it as suppressed, and it is
            // thrown once after the loop.
            var error: Throwable? = null
            for (initError in initErrors) {
                try {
                    initError.invoke()
                } catch (e: Throwable) {
                    val exception = error
                    if (exception == null) {
                        error = e
                    } else {
                        exception.addSuppressed(e)
                    }
                }
            }
            if (error != null) {
                throw error
            }
        }
    }
}
