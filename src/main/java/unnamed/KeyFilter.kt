/*
 * Contract for three per-key string checks: presence, validity and blocking.
 */
package unnamed

interface KeyFilter {
    fun containsKey(key: String): Boolean
    fun isValid(key: String): Boolean
    fun isBlocked(key: String): Boolean
}
