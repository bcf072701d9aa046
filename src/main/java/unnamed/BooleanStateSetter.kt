/*
 * Turns a Boolean Compose state into a callback that overwrites its value.
 */
package unnamed

import androidx.compose.runtime.MutableState

fun booleanStateSetter(state: MutableState<Boolean>): (Boolean) -> Unit = { value ->
    state.value = value
}
