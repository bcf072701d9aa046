/*
 * Pads one child along a single axis so that an alignment line sits a set distance from the start
 * edge and the child's far edge sits a set distance before the end. A horizontal line means
 * vertical padding; any other line means horizontal padding. Both paddings are clamped to the room
 * the constraints leave, and the size and offsets are handed to BaselinePlacement.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.HorizontalAlignmentLine
import androidx.compose.ui.layout.LayoutModifierNode
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp

class BaselinePaddingNode(
    alignmentLine: AlignmentLine,
    before: Dp,
    after: Dp
) : Modifier.Node(), LayoutModifierNode {

    var alignmentLine: AlignmentLine = alignmentLine
    var beforeOffset: Dp = before
    var afterOffset: Dp = after

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints,
    ): MeasureResult {
        val alignmentLine = alignmentLine
        val before = beforeOffset
        val after = afterOffset

        val isHorizontal = alignmentLine is HorizontalAlignmentLine

        // Dropping the minimum on the padded axis lets the child take its natural size there,
        // since the padding fills the rest.
        val placeable = measurable.measure(
            if (isHorizontal) {
                constraints.copy(minHeight = 0)
            } else {
                constraints.copy(minWidth = 0)
            },
        )

        // Int.MIN_VALUE means the child reports no such line, which is then treated as lying at
        // offset 0.
        val alignmentLineValue = placeable.get(alignmentLine).takeIf { it != Int.MIN_VALUE } ?: 0
        val constraintSize = if (isHorizontal) placeable.height else placeable.width
        val totalSize = if (isHorizontal) constraints.maxHeight else constraints.maxWidth

        val beforePadding = if (before != Dp.Unspecified) before.roundToPx() else 0
        val afterPadding = if (after != Dp.Unspecified) after.roundToPx() else 0

        // Example: before 24px, line at 16, child 20 tall, max height 100. The result is 24−16 =
        // 8, which lies within 0..80, so it stays 8.
        val paddingBefore =
            (beforePadding - alignmentLineValue)
                .coerceIn(
                    0,
                    totalSize - constraintSize,
                )

        // The distance from the line to the child's far edge is size − line. In the same example,
        // with after 10px: 10−20+16 = 6, capped at 100−20−8 = 72.
        val paddingAfter =
            (afterPadding - constraintSize + alignmentLineValue)
                .coerceIn(
                    0,
                    totalSize - constraintSize - paddingBefore,
                )

        val width =
            if (isHorizontal) {
                placeable.width
            } else {
                maxOf(
                    (placeable.width + paddingBefore + paddingAfter),
                    constraints.minWidth,
                )
            }

        // Example: 20+8+6 = 34, unless minHeight is larger. The cross axis keeps the child's own
        // size.
        val height =
            if (isHorizontal) {
                maxOf(
                    placeable.height + paddingBefore + paddingAfter,
                    constraints.minHeight,
                )
            } else {
                placeable.height
            }

        return layout(
            width,
            height,
            mapOf(),
            BaselinePlacement(
                alignmentLine,
                before,
                paddingBefore,
                width,
                paddingAfter,
                placeable,
                height,
            ),
        )
    }
}
