package unnamed

/**
 * Interface to expand [t63],
 * where all events have an empty default implementation.
 */
interface LifecycleCallbacks3 : t63 {

    /**
     * Called when the lifecycle owner is created.
     *
     * @param owner the lifecycle owner.
     */
    fun onCreate(owner: LifecycleHolder) {}

    /**
     * Called when the lifecycle owner is started.
     *
     * @param owner the lifecycle owner.
     */
    fun onStart(owner: LifecycleHolder) {}

    /**
     * Called when the lifecycle owner is stopped.
     *
     * @param owner the lifecycle owner.
     */
    fun onStop(owner: LifecycleHolder) {}

    /**
     * Called when the lifecycle owner is destroyed.
     *
     * @param owner the lifecycle owner.
     */
    fun onDestroy(owner: LifecycleHolder) {}
}
