/*
 * Describes a float animation through duration, value and velocity in nanoseconds, each given
 * start, target and initial velocity; a returns asConverter, which wraps this in vg6.
 */
package unnamed

internal interface FloatInterpolator : th<Float> {
    override fun <V> a(type: b86<Float, V>): qg6<Float, V> {
        return asConverter()
    }

    fun durationNanos(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Long

    fun valueAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun velocityAtNanos(
        playTimeNanos: Long,
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float
    ): Float

    fun <V> asConverter(): vg6<Float, V> = vg6(this)

    /**
     * Initial velocity is zero and progress scales the duration, so 1000 ns at progress 0.25 reads
     * the value at 250 ns.
     */
    fun interpolate(start: Float, end: Float, progress: Float): Float {
        val durationNanos = durationNanos(start, end, 0f)
        return valueAtNanos((durationNanos * progress).toLong(), start, end, 0f)
    }
}
