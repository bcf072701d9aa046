package unnamed

import androidx.compose.animation.core.AnimationVector1D as Vector1

object FloatToVectorConverter : (Any) -> Vector1 {
    override fun invoke(n: Any): Vector1 {
        // Any Number is accepted; Double or Long inputs may lose precision.
        val floatValue = (n as Number).toFloat()
        return Vector1(floatValue)
    }
}
