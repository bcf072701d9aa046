/*
 * Composable factory that returns a pointer-input Modifier keyed on state. It remembers a
 * coroutine scope, a nullable active source and the latest onChange, and builds a ChangeEffect
 * keyed on the active source and state. It binds that effect through EffectHelper, then installs
 * ChangeBlock as the pointer handler.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput

class ModifierFactoryLambda(
    val onChange: (ChangeValue) -> Unit,
    val state: ChangeSource
) {
    @Composable
    operator fun invoke(modifier: Modifier): Modifier {
        val scope = rememberCoroutineScope()
        val activeSource: MutableState<ChangeSource?> = remember { mutableStateOf(null) }
        // The pointer block restarts only when state changes, so it reads onChange through this
        // State to reach the newest callback.
        val currentOnChange = rememberUpdatedState(onChange)
        val effect = remember(activeSource, state) { ChangeEffect(activeSource, state) }
        EffectHelper.bind(state, effect)
        // Because the key is state, a new state restarts ChangeBlock with fresh references.
        return Modifier.pointerInput(state, ChangeBlock(scope, activeSource, state, currentOnChange, null))
    }

}
