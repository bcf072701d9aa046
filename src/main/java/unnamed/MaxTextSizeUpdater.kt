/*
 * Serves as a layout callback that keeps, in shared Compose state, the largest height in dp seen
 * so far; the stored value never shrinks.
 */
package unnamed

import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class MaxTextSizeUpdater(
    private val density: Density,
    private val maxSizeState: MutableState<Dp>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(coordinates: LayoutCoordinates) {
        val height = coordinates.size.height

        val currentMax = maxSizeState.value
        // Pixels become dp through the density, so 60px at density 2 gives 30.
        val newMax = maxOf(currentMax.value, with(density) { height.toDp().value })

        maxSizeState.value = Dp(newMax)
    }
}
