/*
 * Converts a packed ColorValue to eo0.t and returns its components as a Vector4 ordered red,
 * green, blue, alpha.
 */
package unnamed

object PaddingMapper : (ColorValue) -> Vector4 {
    override fun invoke(color: ColorValue): Vector4 {
        val converted = ColorValue.convert(color.packedValue, eo0.t)
        val green = ColorValue.green(converted)
        val blue = ColorValue.blue(converted)
        val alpha = ColorValue.alpha(converted)
        val red = ColorValue.red(converted)
        return Vector4(red, green, blue, alpha)
    }
}
