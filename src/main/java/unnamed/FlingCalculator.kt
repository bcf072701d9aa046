/*
 * Estimates a fling's travel distance and its duration in milliseconds from a starting velocity.
 * The init block fixes decelerationScale from density. getSplineDeceleration takes the log of
 * velocity relative to friction times that scale, and getFlingInfo turns this log into distance
 * and duration through exponentials.
 */
package unnamed

import androidx.compose.ui.unit.Density
import kotlin.math.exp
import kotlin.math.ln

internal class FlingCalculator(private val friction: Float, private val density: Density) {
    private val decelerationScale: Float

    data class FlingInfo(
        val initialVelocity: Float,
        val distance: Float,
        val duration: Long
    )

    fun getFlingInfo(initialVelocity: Float): FlingInfo {
        val splineDeceleration = getSplineDeceleration(initialVelocity)
        val r = DecelerationRate
        val decelMinusOne = r - 1.0
        val distance = (friction * decelerationScale * exp(r / decelMinusOne * splineDeceleration)).toFloat()
        return FlingInfo(
            initialVelocity = initialVelocity,
            distance = distance,
            duration = (1000.0 * exp(splineDeceleration / decelMinusOne)).toLong()
        )
    }

    fun getSplineDeceleration(velocity: Float): Double {
        val d = SplineTable
        // The sign of the velocity is dropped, so opposite flings of equal speed give identical
        // results.
        return ln((0.35f * Math.abs(velocity)).toDouble() / (friction * decelerationScale))
    }

    init {
        val densityPixel = density.density
        val rate = DecelerationRate
        // gravity in inches/s², 160 pixels per inch at density 1, friction factor 0.84
        decelerationScale = densityPixel * 386.0878f * 160.0f * 0.84f
    }
}
