/*
 * Creates a new DeferredState from the owner's current source on each invoke.
 */
package unnamed

class DeferredStateLambda(val owner: StateHost) : Lambda2(0), Transform2<DeferredState> {
    override fun invoke(): DeferredState {
        return DeferredState(owner.source)
    }
}
