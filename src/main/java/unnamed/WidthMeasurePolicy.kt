/*
 * Measurable wrapper that forwards every intrinsic query and parentData to the wrapped measurable.
 * Measuring it returns an OffsetBox instead of measuring the child: the side chosen by dimension
 * takes the min or max intrinsic according to sizeMode, and the other side takes the constraint's
 * maximum.
 */
package unnamed

import androidx.compose.ui.layout.IntrinsicMeasurable
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints

class WidthMeasurePolicy(
    val measurable: IntrinsicMeasurable,
    val sizeMode: IntrinsicMode,
    val dimension: IntrinsicDimension,
) : Measurable {
    override fun minIntrinsicHeight(width: Int): Int = measurable.minIntrinsicHeight(width)

    override fun minIntrinsicWidth(height: Int): Int = measurable.minIntrinsicWidth(height)

    override fun maxIntrinsicWidth(height: Int): Int = measurable.maxIntrinsicWidth(height)

    override fun maxIntrinsicHeight(width: Int): Int = measurable.maxIntrinsicHeight(width)

    override fun measure(constraints: Constraints): Placeable {
        // 32767 is used as the size along an unbounded axis.
        if (dimension == IntrinsicDimension.Width) {
            // Example: Width with Max and a bounded maxHeight of 100 returns
            // OffsetBox(maxIntrinsicWidth(100), 100).
            val width = if (sizeMode == IntrinsicMode.Max) {
                measurable.maxIntrinsicWidth(constraints.maxHeight)
            } else {
                measurable.minIntrinsicWidth(constraints.maxHeight)
            }
            return OffsetBox(width, if (constraints.hasBoundedHeight) constraints.maxHeight else 32767)
        }

        // The height path passes maxWidth as the intrinsic input whether or not the width is
        // bounded.
        val height = if (sizeMode == IntrinsicMode.Max) {
            measurable.maxIntrinsicHeight(constraints.maxWidth)
        } else {
            measurable.minIntrinsicHeight(constraints.maxWidth)
        }
        return OffsetBox(if (constraints.hasBoundedWidth) constraints.maxWidth else 32767, height)
    }

    override val parentData: Any?
        get() = measurable.parentData
}
