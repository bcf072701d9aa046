package unnamed

/**
 * A value posted through LiveData that is to be acted on once: a new observer after a
 * configuration change does not act on it again.
 */
class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set

    /** The content, the first time only; null once handled. */
    fun getContentIfNotHandled(): T? {
        if (hasBeenHandled) {
            return null
        }
        hasBeenHandled = true
        return content
    }

    fun peekContent(): T = content
}
