/*
 * Reads the single float from a one-dimensional animation vector and wraps it as a Dp.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.AnimationVector1D

object VectorToDpConverter : (Any) -> Dp {
    override fun invoke(value: Any): Dp {
        val vectorValue = (value as AnimationVector1D).value
        return Dp(vectorValue)
    }
}
