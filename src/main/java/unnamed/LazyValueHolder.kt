package unnamed

import androidx.compose.runtime.State as ObservableState

class LazyValueHolder<out T>(
    init: () -> T
) : ObservableState<T> {
    /**
     * init runs at most once, on the first read of value, under lazy's default synchronized mode.
     */
    val lazyValue = lazy(init)

    override val value: T by lazyValue
}
