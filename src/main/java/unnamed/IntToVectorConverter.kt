package unnamed

import androidx.compose.animation.core.AnimationVector1D as Vector1

object IntToVectorConverter : (Any) -> Vector1 {
    override fun invoke(n: Any): Vector1 {
        // Fractional inputs are truncated first, so 3.9 becomes 3.0.
        val intValue = (n as Number).toInt().toFloat()
        return Vector1(intValue)
    }
}
