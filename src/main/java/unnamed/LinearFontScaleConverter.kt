/*
 * a divides a value by fontScale and b multiplies, so each undoes the other.
 */
package unnamed

data class LinearFontScaleConverter(val fontScale: Float) : a22 {
    override fun a(dpOrSp: Float): Float {
        return dpOrSp / fontScale
    }

    override fun b(dpOrSp: Float): Float {
        return dpOrSp * fontScale
    }
}
