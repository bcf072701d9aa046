/*
 * Pairs a MutableValueHolder with a coroutine context, forwarding every holder member to state.
 */
package unnamed

class DelegatingState<T>(
    val state: MutableValueHolder<T>,
    override val coroutineContext: CoroutineContext,
) : ScopedState<T>, MutableValueHolder<T> by state
