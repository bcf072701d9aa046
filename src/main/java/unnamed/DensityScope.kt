/*
 * Converts between dp, px and sp using a single density factor. The packed-size helpers unpack the
 * width and height, convert each value, and repack them.
 */
package unnamed

import kotlin.math.roundToInt

interface DensityScope : DensityConversion {

    /**
     * An unspecified dp size becomes an unspecified px size and is not scaled. For example, with
     * density 2, a size of 10×5 dp becomes 20×10 px.
     */
    fun dpSizeToSize(dpSize: Long): Long {
        return if (dpSize != PackedDpSize.UNSPECIFIED) {
            GeometryHelpers.size(dpToPx(PackedDpSize.width(dpSize)), dpToPx(PackedDpSize.height(dpSize)))
        } else PackedSize.UNSPECIFIED
    }

    fun dpToPx(dp: Float): Float = density * dp

    fun roundSpToPx(sp: Long): Int = spToPx(sp).roundToInt()

    fun sizeToDpSize(size: Long): Long {
        return if (size != PackedSize.UNSPECIFIED) {
            DpSizeFactory.dpSize(pxToDp(PackedSize.width(size)), pxToDp(PackedSize.height(size)))
        } else PackedDpSize.UNSPECIFIED
    }

    fun pxToSp(px: Float): Long = dpToSp(pxToDp(px))

    /**
     * Scaling an infinite dp value gives an infinite px value, which roundToInt cannot map well,
     * so it is clamped to Int.MAX_VALUE. With density 1.5, 3 dp gives 4.5 px, which rounds to 5.
     */
    fun roundDpToPx(dp: Float): Int {
        val px = dpToPx(dp)
        return if (px.isInfinite()) Int.MAX_VALUE else px.roundToInt()
    }

    /**
     * When the unit is not Sp, check throws IllegalStateException with the message shown.
     * Otherwise the value goes sp to dp to px.
     */
    fun spToPx(sp: Long): Float {
        // 4294967296L is the packed unit type of Sp
        check(
            TextUnitTypeCheck.isSameType(TextUnitPacking.unitType(sp), 4294967296L)
        ) { "Only Sp can convert to Px" }
        return dpToPx(spToDp(sp))
    }

    /**
     * Kotlin divides the Int by the Float density as floats, so px 3 at density 2 gives 1.5 dp.
     */
    fun intToDp(px: Int): Float = px / density

    fun pxToDp(px: Float): Float = px / density

    val density: Float
}
