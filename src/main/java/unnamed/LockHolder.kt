package unnamed

/**
 * Holds a lock object shared for synchronization.
 */
internal object LockHolder {
    /**
     * The lock.
     */
    @JvmField
    val LOCK = Any()
}
