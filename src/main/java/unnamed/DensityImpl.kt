/*
 * Holds a density and a font scale, and reports the font scale through O0.
 */
package unnamed

internal data class DensityImpl(
    override val density: Float,
    val fontScale: Float,
) : wb1 {

    override fun O0(): Float = fontScale
}
