/*
 * Effect factory that ignores its scope and wraps the source in a DisposableWrapper.
 */
package unnamed

class StateFlowFactory(private val source: ObservedState<Any>) : (EffectScope) -> DisposableWrapper {
    override fun invoke(scope: EffectScope) = DisposableWrapper(source)
}
