/*
 * Truncates the vector's float toward zero, so 2.9 gives 2 and -2.9 gives -2.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector1D

object VectorToIntConverter : (Any) -> Int {
    override fun invoke(value: Any): Int {
        val intValue = (value as AnimationVector1D).value.toInt()
        return intValue
    }
}
