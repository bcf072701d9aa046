/*
 * Puts reading a time value in milliseconds behind an interface.
 */
package unnamed

interface TimeSource {
    fun getTimeMillis(): Long
}
