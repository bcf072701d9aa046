package unnamed

/**
 * Invokes the owner's onTabChangedListener, if set, with the given index.
 *
 * @param owner The TabRowProps instance that provides the listener
 * @param index The index to pass to the listener
 */
class SelectIndexAction(private val owner: TabRowProps, private val index: Int) : () -> Unit {
    override fun invoke() {
        // Does nothing when no listener is set. The index is passed on without checks.
        owner.onTabChangedListener?.invoke(index)
    }
}
