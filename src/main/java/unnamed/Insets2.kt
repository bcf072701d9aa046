/*
 * Immutable padding with four float sides, each turned into whole pixels through the density
 * scope. The layout direction is ignored, so left and right stay fixed whatever the direction.
 * Equality compares the sides pairwise with DpHelpers.areEqual. toString prints each side through
 * DpHelpers.format.
 */
package unnamed

class Insets(
    val left: Float,
    val top: Float,
    val right: Float,
    val bottom: Float
) : PaddingValues {
    override fun calculateTopPadding(density: DensityScope): Int = density.roundToPx(top)

    override fun calculateRightPadding(density: DensityScope, layoutDirection: LayoutDirection): Int = density.roundToPx(right)

    override fun calculateBottomPadding(density: DensityScope): Int = density.roundToPx(bottom)

    override fun calculateLeftPadding(density: DensityScope, layoutDirection: LayoutDirection): Int = density.roundToPx(left)

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Insets) return false
        return DpHelpers.areEqual(this.left, other.left) &&
            DpHelpers.areEqual(this.top, other.top) &&
            DpHelpers.areEqual(this.right, other.right) &&
            DpHelpers.areEqual(this.bottom, other.bottom)
    }

    override fun hashCode(): Int =
        bottom.hashCode() + HashUtils.mix(right, HashUtils.mix(top, left.hashCode() * 31, 31), 31)

    override fun toString(): String = "Insets(" +
        "left=${DpHelpers.format(left)}, " +
        "top=${DpHelpers.format(top)}, " +
        "right=${DpHelpers.format(right)}, " +
        "bottom=${DpHelpers.format(bottom)})"
}
