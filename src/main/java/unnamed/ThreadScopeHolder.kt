/*
 * Gives each thread a single ThreadScope. On a thread's first request a ThreadLocalScope is made
 * for it and stored in the ThreadLocal, and later calls on that thread return the same object.
 */
package unnamed

object ThreadScopeHolder {
    @JvmField
    val perThreadScope = ThreadLocal<ThreadScope>()

    @JvmStatic
    fun getCurrentScope(): ThreadScope {
        val scope = perThreadScope.get()
        if (scope == null) {
            return ThreadLocalScope(Thread.currentThread()).also {
                perThreadScope.set(it)
            }
        }
        return scope
    }
}
