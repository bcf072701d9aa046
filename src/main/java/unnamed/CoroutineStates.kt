/*
 * Three shared state markers, each a StateSymbol built from its own label and the same second
 * argument, 4.
 */
package unnamed

object CoroutineStates {
    @JvmField
    val STATE_REGISTERED: StateSymbol = StateSymbol("STATE_REG", 4)

    @JvmField
    val STATE_COMPLETED: StateSymbol = StateSymbol("STATE_COMPLETED", 4)

    @JvmField
    val STATE_CANCELLED: StateSymbol = StateSymbol("STATE_CANCELLED", 4)
}
