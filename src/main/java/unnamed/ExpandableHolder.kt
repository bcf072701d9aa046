/*
 * Holds an observable expanded flag, starting false, beside an abstract state computation.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

abstract class ExpandableHolder<S> {
    val expanded: MutableState<Boolean> = mutableStateOf(false)

    abstract fun computeState(): S
}
