/*
 * Wraps a Dp's raw float value in a one-dimensional animation vector.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.AnimationVector1D

object DpToVectorConverter : (Any) -> AnimationVector1D {
    override fun invoke(value: Any): AnimationVector1D {
        val dpValue = (value as Dp).value
        return AnimationVector1D(dpValue)
    }
}
