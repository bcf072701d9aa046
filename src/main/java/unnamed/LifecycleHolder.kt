package unnamed

/**
 * Exposes a lifecycle.
 */
interface LifecycleHolder {

    /**
     * A val: callers cannot replace the lifecycle through this interface.
     */
    val lifecycle: ComponentLifecycle
}
