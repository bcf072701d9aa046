/*
 * Returns the single float stored in a one-dimensional animation vector, unchanged.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D

object VectorToFloatConverter : (Any) -> Float {
    override fun invoke(value: Any): Float {
        val floatValue = (value as AnimationVector1D).value
        return floatValue
    }
}
