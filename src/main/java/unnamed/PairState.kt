/*
 * Holds a Dp and a float in Compose state and exposes only the Dp's raw number, as compositeValue.
 */
package unnamed

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.unit.dp

class PairState(
    initialDp: Float,
    initialInt: Float
) {
    private val dpValue = mutableStateOf(initialDp.dp)
    private val floatValue = mutableStateOf(initialInt)

    val compositeValue: Float
        get() = dpValue.value.value
}
