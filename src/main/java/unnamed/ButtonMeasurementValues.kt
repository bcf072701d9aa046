/*
 * Groups the padding, start and end offsets and minimum size values for a button.
 */
package unnamed

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Dp

internal data class ButtonMeasurementValues (
    val paddingValues: PaddingValues,
    val offsetStart: lu3,
    val offsetEnd: lu3,
    val minWidth: Dp,
    val minHeight: Dp,
)
