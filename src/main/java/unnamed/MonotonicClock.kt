package unnamed

/**
 * Adds one time reading to BaseClock. The unit is left to implementations.
 */
interface MonotonicClock : BaseClock {
    fun now(): Long
}
