package unnamed

/**
 * Creates a [LazyItemsBuilder] from the current value of [lazyState].
 */
internal class StateFactory(lazyState: DerivedObservableState) : () -> Any {
    private val lazyState: ObservableState<(ItemsScope) -> Unit> = lazyState

    /**
     * Reads the state value at each call and wraps it in a new builder.
     */
    override fun invoke(): Any = LazyItemsBuilder(lazyState.value)
}
