/*
 * Measures children at their natural size. When their widths plus spacing fit in maxWidth, it
 * places them in one row against the right edge. Otherwise it stacks them downward, each
 * right-aligned and separated by verticalSpacing. The last child is the right-most or top item. A
 * middle child exists only with three children and reverseOrder, or two without it. With
 * reverseOrder the first child sits at the left edge in a row, or at the bottom when stacked.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

class TwoSidedRowPolicy(
    private val spacing: Int,
    private val verticalSpacing: Int,
    private val reverseOrder: Boolean
) : MeasurePolicy {

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables =
            measurables.map {
                // Dropping the minimums lets each child take its own size even under fixed-size
                // constraints.
                it.measure(constraints.copy(minWidth = 0, minHeight = 0))
            }

        val totalChildrenWidth = placeables.fold(0) { acc, current ->
            acc + current.width
        }
        // For example, widths 40 and 50 with spacing 8 need 98: maxWidth 100 fits one row, while
        // 96 stacks them.
        val hasSpaceForEverything =
            totalChildrenWidth + spacing * (placeables.size - 1) <= constraints.maxWidth

        val calculatedHeight = if (hasSpaceForEverything) {
            // Needs at least one child, because maxOf() throws on an empty list. One-row height
            // uses the tallest child's height.
            placeables.maxOf { it.height }
        } else {
            // Stacked height is all heights plus one gap per pair, e.g. heights 20 and 30 with
            // verticalSpacing 4 give 54.
            verticalSpacing * (placeables.size - 1) + placeables.fold(0) { acc, current ->
                acc + current.height
            }
        }
        // last() throws when there are no children, in either branch.
        val fixedLeft = placeables.last()
        val fixedMiddle = when {
            reverseOrder && placeables.size == 3 -> placeables[1]
            !reverseOrder && placeables.size == 2 -> placeables.first()
            else -> null
        }
        val flexible = if (reverseOrder) placeables.first() else null

        // The layout always takes the full maxWidth, whatever the children's total width.
        return layout(constraints.maxWidth, calculatedHeight) {
            if (hasSpaceForEverything) {
                fixedLeft.placeRelative(
                    x = constraints.maxWidth - fixedLeft.width,
                    y = 0
                )
                flexible?.placeRelative(
                    x = 0,
                    y = 0
                )
                // The middle child sits left of the last one with one spacing gap, e.g. maxWidth
                // 100, last 30, spacing 8 and middle 20 give x = 42.
                fixedMiddle?.placeRelative(
                    x = constraints.maxWidth - fixedLeft.width - spacing - fixedMiddle.width,
                    y = 0
                )
            } else {
                fixedLeft.placeRelative(
                    x = constraints.maxWidth - fixedLeft.width,
                    y = 0
                )
                // Each stacked child starts below the previous one plus verticalSpacing; the
                // flexible child, if any, ends up at the bottom.
                var nextY = fixedLeft.height + verticalSpacing
                if (fixedMiddle != null) {
                    fixedMiddle.placeRelative(
                        x = constraints.maxWidth - fixedMiddle.width,
                        y = nextY
                    )
                    nextY += fixedMiddle.height + verticalSpacing
                }
                flexible?.placeRelative(
                    x = constraints.maxWidth - flexible.width,
                    y = nextY
                )
            }
        }
    }
}
