package unnamed

import androidx.compose.foundation.lazy.a
import androidx.compose.foundation.lazy.layout.d
import kotlin.jvm.internal.Lambda

/**
 * Calculates the cursor based on the scroll position and [itemsState] and uses it to create [LazyItemProvider].
 */
class ItemProviderFactory(
    itemsState: ObservableStateImpl<LazyItemsBuilder>,
    @JvmField val scope: ListScrollState,
    @JvmField val intervalHolder: a
) : Lambda<LazyItemProvider>(0), Function0<LazyItemProvider> {
    @JvmField
    val itemsState: ObservableState<LazyItemsBuilder> = itemsState

    override fun invoke(): LazyItemProvider {
        val itemsBuilder = itemsState.value

        // The cast throws ClassCastException unless the layout info state holds an IntRange. Both
        // it and the builder are read fresh on every call.
        val cursor = d(scope.scrollPosition.layoutInfoState.value as IntRange, itemsBuilder)

        return LazyItemProvider(scope, itemsBuilder, intervalHolder, cursor)
    }
}
