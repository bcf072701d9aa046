package unnamed

/**
 * A holder object for a closure
 */
object ClosureHolder {
    /**
     * Must be assigned before the first read, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var closure: Closure
}
