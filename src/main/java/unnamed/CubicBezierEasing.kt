package unnamed

import androidx.compose.animation.core.Easing

import kotlin.math.abs

class CubicBezierEasing(
    val a: Float,
    val b: Float,
    val c: Float,
    val d: Float
) : Easing {

    companion object {
        @JvmStatic
        fun bezierCoordinate(c1: Float, c2: Float, t: Float): Float {
            val u = 1 - t
            return t * t * t + (3 * c2 * u * t * t + 3 * c1 * u * u * t)
        }
    }

    init {
        require(!(a.isNaN() || b.isNaN() || c.isNaN() || d.isNaN())) {
            "Parameters to CubicBezierEasing cannot be NaN. Actual parameters are: " +
                "$a, $b, $c, $d."
        }
    }

    override fun transform(fraction: Float): Float {
        // Values at or outside 0..1 are returned unchanged. NaN also fails this test and passes
        // through.
        if (!(fraction > 0f && fraction < 1f)) {
            return fraction
        }

        // Given a fraction value (current time along the x curve), want to find the y value
        // Need to solve for the y value based on the x parameter
        var lower = 0f
        var upper = 1f

        // Solve for t in x = bezierCoordinate(a, c, t) by binary search
        while (true) {
            // Bisects t, assuming x rises with t, until x is within 0.001 of fraction.
            val mid = (lower + upper) / 2f
            val x = bezierCoordinate(a, c, mid)
            if (abs(fraction - x) < 1E-3f) {
                // y comes from b and d at the same t.
                return bezierCoordinate(b, d, mid)
            }
            if (x < fraction) {
                lower = mid
            } else {
                upper = mid
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is CubicBezierEasing &&
            a == other.a &&
            b == other.b &&
            c == other.c &&
            d == other.d
    }

    override fun hashCode(): kotlin.Int {
        var result = a.hashCode()
        result = 31 * result + b.hashCode()
        result = 31 * result + c.hashCode()
        result = 31 * result + d.hashCode()
        return result
    }
}
