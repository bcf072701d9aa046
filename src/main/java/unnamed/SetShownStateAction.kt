/*
 * Sets the visibility state to SHOWN before calling the optional onShown, so the callback already
 * sees the new state.
 */
package unnamed

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

class SetShownStateAction(
    val onShown: Function0<Unit>?,
    val visibilityState: MutableState<VisibilityState>
) : Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        visibilityState.value = VisibilityState.SHOWN
        onShown?.invoke()
    }
}
