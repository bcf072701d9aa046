package unnamed

import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpSize
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

interface DensityConverter2 : DensityBase {
    fun createLines(lineCount: Int, value: Long): List<OffsetBox>

    /** Convert a [DpSize] to a pixel [Size]. */
    override fun DpSize.toSize(): Size {
        // Unspecified stays Unspecified rather than being converted.
        return if (this != DpSize.Unspecified) {
            Size(width.toPx(), height.toPx())
        } else {
            Size.Unspecified
        }
    }

    /** Convert a [Dp] value to an Sp [TextUnit] using the font scale. */
    override fun Dp.toSp(): TextUnit {
        return (value / fontScale).sp
    }

    override fun Size.toDpSize(): DpSize {
        return if (this != Size.Unspecified) {
            DpSize(width.toDp(), height.toDp())
        } else {
            DpSize.Unspecified
        }
    }

    /** Convert an Sp [TextUnit] to [Dp] using the font scale. */
    override fun TextUnit.toDp(): Dp {
        // Throws IllegalStateException for any unit other than Sp.
        check(isSp) { "Only Sp can convert to Px" }

        return (value * fontScale).dp
    }


    /** Convert a pixel value to an Sp unit. */
    override fun Float.toSp(): TextUnit {
        // Example: 60 px at density 2 and fontScale 1.5 gives 20 sp.
        return (this / (density * fontScale)).sp
    }

    /** Convert a pixel int value to a [Dp] value. */
    override fun Int.toDp(): Dp {
        // Example: 300 px at density 2 gives 150 dp.
        return (this / density).dp
    }

    override fun Float.toDp() = (this / density).dp
}
