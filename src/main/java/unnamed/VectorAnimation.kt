/*
 * Describes an animation over vectors: its value and velocity at a play time in nanoseconds, and
 * its total duration.
 */
package unnamed

import androidx.compose.animation.core.AnimationVector

interface VectorAnimation<V : AnimationVector> {

    fun valueAtTime(
        playTimeNs: Long,
        start: V,
        end: V,
        startVelocity: V
    ): V

    fun velocityAtTime(
        playTimeNs: Long,
        start: V,
        end: V,
        startVelocity: V
    ): V

    fun computeTime(start: V, end: V, startVelocity: V): Long

    /**
     * Gives the value at the time computeTime returns, which is the value where the animation
     * ends.
     */
    fun evaluate(start: V, end: V, startVelocity: V): V =
        valueAtTime(computeTime(start, end, startVelocity), start, end, startVelocity)

    fun isReady(): Boolean
}
