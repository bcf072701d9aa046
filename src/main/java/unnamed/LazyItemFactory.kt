package unnamed

import androidx.compose.foundation.lazy.layout.b

/**
 * Factory that always calls the current function held by [itemsProvider], whose value can change.
 */
class LazyItemFactory(
    val itemsProvider: ObservableState<() -> b>,
) : () -> b {
    /**
     * Reads the provider on every call, so a replaced function takes effect without a new factory.
     */
    override fun invoke(): b = this.itemsProvider.value.invoke()
}
