/*
 * Truncates any Number to an Int, so 2.7 becomes 2, then stores it as a float.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D

object IntToVectorConverter : (Any) -> AnimationVector1D {
    override fun invoke(n: Any): AnimationVector1D {
        val intValue = (n as Number).toInt().toFloat()
        return AnimationVector1D(intValue)
    }
}
