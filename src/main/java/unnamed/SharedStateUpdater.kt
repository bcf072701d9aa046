package unnamed

internal class SharedStateUpdater(
    private val transform: (SharedStateValue) -> SharedStateResult,
) : (SharedStateValue) -> SharedStateResult {
    override fun invoke(input: SharedStateValue): SharedStateResult {
        // The transform runs outside the lock, so only the merge into the shared state is
        // serialized.
        val result = transform(input)
        synchronized(SharedState.lock) {
            // Record the result in the shared state while holding the lock
            SharedState.current = SharedState.current.merge(result.sharedState)
        }
        return result
    }
}
