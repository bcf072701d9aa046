/*
 * Each instance has its own infoBox, which starts false. flag lives in the companion, so every
 * instance shares it.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

class ToggleState : ToggleStateHolder {
    val infoBox: MutableState<Boolean> = mutableStateOf(false, EqualityPolicy)

    companion object {
        val flag: MutableState<Flag> = mutableStateOf(Flag(0), EqualityPolicy)
    }
}
