/*
 * An Easing whose transform returns AppUtils.packValues of its arguments and target.
 */
package unnamed

class CubicEasing(b0: EasingPoint, b1: EasingPoint, numberOfTransitions: Int) : Easing(b0, b1, numberOfTransitions) {
    override fun transform(t: Float, b: Float, c: Float, d: Float): Long = AppUtils.packValues(t, b, c, d, target)
}
