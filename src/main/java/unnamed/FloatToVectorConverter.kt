/*
 * Converts any Number to a float held in a one-dimensional animation vector.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D

object FloatToVectorConverter : (Any) -> AnimationVector1D {
    override fun invoke(n: Any): AnimationVector1D {
        val floatValue = (n as Number).toFloat()
        return AnimationVector1D(floatValue)
    }
}
