/*
 * Holds a shadow's offsets, blur radius, opacity, elevation and a composable that yields its
 * color.
 */
package unnamed

import androidx.compose.runtime.Composable

data class BuiShadow(
    val offsetX: Dp,
    val offsetY: Dp,
    val radius: Dp,
    val opacity: Float,
    val elevation: Dp,
    val colorComposable: @Composable () -> ColorValue,
)
