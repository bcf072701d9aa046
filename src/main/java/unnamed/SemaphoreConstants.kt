/*
 * Holds semaphore tuning values obtained through getInt under property-style keys, with defaults
 * 100 and 16, plus four named Symbol markers.
 */
package unnamed

internal object SemaphoreConstants {
    val maxSpinCycles = getInt(
        "kotlinx.coroutines.semaphore.maxSpinCycles",
        100
    )

    val permit = Symbol("PERMIT")
    val taken = Symbol("TAKEN")
    val broken = Symbol("BROKEN")
    val cancelled = Symbol("CANCELLED")

    val segmentSize = getInt(
        "kotlinx.coroutines.semaphore.segmentSize",
        16
    )
}
