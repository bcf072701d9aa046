package unnamed

import android.content.Context
import android.util.AttributeSet
import android.widget.EdgeEffect

/** Helper methods for [EdgeEffect] that fall back when the newer calls fail */
object EdgeEffectHelper {
    fun create(context: Context, attrs: AttributeSet?): EdgeEffect {
        // Any throwable from the two-argument constructor falls back to the context-only one,
        // which drops attrs.
        return try {
            EdgeEffect(context, attrs)
        } catch (throwable: Throwable) {
            EdgeEffect(context)
        }
    }

    fun getDistance(edgeEffect: EdgeEffect): Float {
        // If distance cannot be read, it is reported as 0.
        return try {
            edgeEffect.distance
        } catch (throwable: Throwable) {
            // do nothing
            0f
        }
    }

    /**
     * Pulls [edgeEffect] by [deltaDistance] at [displacement] and returns the distance consumed.
     * If [EdgeEffect.onPullDistance] fails, [EdgeEffect.onPull] is called instead and 0 is returned.
     */
    fun onPullDistanceCompat(
        edgeEffect: EdgeEffect,
        deltaDistance: Float,
        displacement: Float
    ): Float {
        return try {
            edgeEffect.onPullDistance(deltaDistance, displacement)
        } catch (throwable: Throwable) {
            // The fallback still applies the pull, but it reports nothing as consumed.
            edgeEffect.onPull(deltaDistance, displacement)
            0f
        }
    }
}
