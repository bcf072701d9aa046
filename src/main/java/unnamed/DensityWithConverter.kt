/*
 * Implements a DensityScope that hands its unit conversions to a DensityConverter, with
 * value-based equality over density, fontScale and converter.
 */
package unnamed

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    private val converter: DensityConverter
) : DensityScope {

    /**
     * Passes the raw dp value through converter.toDp and wraps the returned number as sp.
     */
    override fun toSp(dp: Dp): TextUnit {
        return converter.toDp(dp.value).sp
    }

    override fun toDp(sp: TextUnit): Dp {
        // Any TextUnit that is not Sp fails this check with IllegalStateException before the
        // converter is called.
        check(sp.type == TextUnitType.Sp) {
            "Only Sp can convert to Px"
        }
        return Dp(converter.toPx(sp.value))
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // Float compareTo keeps equality consistent with Float hashCode, so NaN equals NaN while
        // 0.0f and -0.0f differ.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false
        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }
}
