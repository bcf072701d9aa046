package unnamed

/**
 * The duration and timing curve of an animation.
 *
 * @property duration The duration of the animation.
 * @property timingCurve The timing curve for the animation.
 *
 */
public data class BuiAnimation(
    val duration: Int,
    val timingCurve: TimingCurve
)
