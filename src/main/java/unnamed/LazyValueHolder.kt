/*
 * Read-only State whose value comes from init on first read and is then cached.
 */
package unnamed

import androidx.compose.runtime.State

class LazyValueHolder<out T>(
    init: () -> T
) : State<T> {
    val lazyValue = lazy(init)

    override val value: T by lazyValue
}
