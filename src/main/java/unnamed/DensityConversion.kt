/*
 * Converts between Dp and Sp for any implementer that supplies a fontScale. At scales from the
 * threshold up, it uses a per-scale non-linear converter; otherwise it divides or multiplies by
 * the scale.
 */
package unnamed

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

interface DensityConverting {

    // Non-linear font scaling applies from the converter threshold on, unless it is disabled.
    fun Dp.toSp(): TextUnit {
        if (fontScale >= DensityConverters.threshold && !FontScaleOverride.enabled.value) {
            // With no converter for this scale it falls back to linear division, e.g. 16 dp at
            // scale 2 gives 8 sp.
            return (DensityConverters.converterFor(fontScale)?.toSp(value) ?: (value / fontScale)).sp
        }
        return (value / fontScale).sp
    }

    fun TextUnit.toDp(): Dp {
        // Any non-Sp unit fails here before its value is read.
        check(isSp) { "Only Sp can convert to Px" }
        if (fontScale >= DensityConverters.threshold && !FontScaleOverride.enabled.value) {
            val converter = DensityConverters.converterFor(fontScale)
            // Mirrors toSp, e.g. 8 sp at scale 2 with no converter gives 16 dp.
            return if (converter == null) (value * fontScale).dp else converter.toDp(value).dp
        }
        return (value * fontScale).dp
    }

    val fontScale: Float
}
