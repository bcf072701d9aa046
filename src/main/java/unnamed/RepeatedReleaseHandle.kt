package unnamed

/**
 * Handle that releases a ReusableKeyHandle as many times as its count when disposed.
 */
class RepeatedReleaseHandle(private val owner: ReusableKeyHandle) : DisposableResource {
    override fun dispose() {
        // The count is read once, so releases that lower it don't shorten the loop; zero releases
        // nothing.
        val count = owner.refCountState.getCount()
        for (i in 0 until count) {
            owner.release()
        }
    }
}
