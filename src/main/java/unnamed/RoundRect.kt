/*
 * An immutable rectangle given by four float edges and four packed Long corner values, with
 * derived width and height. equals compares edges with Float.compareTo and corners with by0.a,
 * hashCode folds all eight fields with multiplier 31, and toString prints the shortest form the
 * corners allow.
 */
package unnamed

public class RoundRect(
    public val left: Float,
    public val top: Float,
    public val right: Float,
    public val bottom: Float,
    public val topLeft: Long,
    public val topRight: Long,
    public val bottomRight: Long,
    public val bottomLeft: Long
) {

    /**
     * No ordering is enforced, so right below left gives a negative width; for example, left 10
     * and right 4 give -6.
     */
    public val width: Float
        get() = right - left

    public val height: Float
        get() = bottom - top

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is RoundRect) {
            return false
        }
        val otherRect = other
        // Using compareTo rather than == makes NaN equal to NaN and 0.0f differ from -0.0f, which
        // keeps equals consistent with Float.hashCode.
        return left.compareTo(otherRect.left) == 0 && top.compareTo(otherRect.top) == 0 && right.compareTo(otherRect.right) == 0 && bottom.compareTo(
            otherRect.bottom
        ) == 0 && by0.a(
            topLeft,
            otherRect.topLeft
        ) && by0.a(topRight, otherRect.topRight) && by0.a(bottomRight, otherRect.bottomRight) && by0.a(
            bottomLeft, otherRect.bottomLeft
        )
    }

    override fun hashCode(): Int {
        var result = left.hashCode() * 31
        result = c6.c(top, result, 31)
        result = c6.c(right, result, 31)
        result = c6.c(bottom, result, 31)
        result = l3.c(topLeft, result, 31)
        result = l3.c(topRight, result, 31)
        result = l3.c(bottomRight, result, 31)
        return bottomLeft.hashCode() + result
    }

    public override fun toString(): String {
        val s = vm0.X0(left) + ", " + vm0.X0(top) + ", " + vm0.X0(right) + ", " + vm0.X0(bottom)
        // Identical corners give a short form, a single radius when by0.b equals by0.c for that
        // corner or else its x and y; differing corners print all four through by0.d.
        if (by0.a(topLeft, topRight) && by0.a(topRight, bottomRight) && by0.a(
                bottomRight, bottomLeft
            )
        ) {
            if (by0.b(topLeft) == by0.c(topLeft)) {
                return tl.l("RoundRect(rect=", s, ", radius=").append(
                    vm0.X0(
                        by0.b(topLeft)
                    )
                ).append(')').toString()
            }
            return tl.l(
                "RoundRect(rect=",
                s,
                ", x="
            ).append(vm0.X0(by0.b(topLeft))).append(
                ", y=").append(vm0.X0(by0.c(topLeft))).append(')').toString()
        }
        return tl.l(
            "RoundRect(rect=",
            s,
            ", topLeft="
        ).append(by0.d(topLeft)).append(
            ", topRight=").append(by0.d(topRight)).append(", bottomRight=").append(
            by0.d(
                bottomRight
            )
        ).append(", bottomLeft=").append(by0.d(bottomLeft)).append(')').toString()
    }
}
