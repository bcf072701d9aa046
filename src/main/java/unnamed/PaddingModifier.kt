/*
 * Layout modifier node that insets its child by four paddings. It shrinks the incoming constraints
 * by the rounded padding totals, measures the child, reports the child size plus padding clamped
 * to the constraints, and places the child at the rounded start and top padding.
 */
package unnamed

import androidx.compose.ui.Modifier

class PaddingModifier : Modifier.Node(), MeasuringNode {
    /**
     * The paddings and reverseLayout are read during each measure, so changes take effect on the
     * next measure pass.
     */
    var startPadding: Float = 0f
    var topPadding: Float = 0f
    var endPadding: Float = 0f
    var bottomPadding: Float = 0f
    var reverseLayout: Boolean = false

    override fun measure(measureScope: MeasureContext, measurable: ChildMeasurable, constraints: Long): MeasureOutcome {
        // Each side is rounded separately before summing. Example: start 8 px and end 4 px with a
        // maximum width of 100 give the child a maximum of 88, and the reported width is the child
        // width plus 12, capped at 100.
        val horizontal = measureScope.roundToPx(startPadding) + measureScope.roundToPx(endPadding)
        val vertical = measureScope.roundToPx(topPadding) + measureScope.roundToPx(bottomPadding)
        val placeable = measurable.measure(ConstraintMath.offset(-horizontal, -vertical, constraints))

        return measureScope.layout(
            ConstraintMath.constrainWidth(placeable.width + horizontal, constraints),
            ConstraintMath.constrainHeight(placeable.height + vertical, constraints),
            emptyMap()
        ) {
            // reverseLayout selects the RTL-aware placement call; both branches use the same
            // offsets.
            if (reverseLayout) {
                OffsetBox.OffsetScope.placeRelativeWithRtl(
                    it,
                    placeable,
                    measureScope.roundToPx(startPadding),
                    measureScope.roundToPx(topPadding)
                )
            } else {
                OffsetBox.OffsetScope.placeRelative(
                    it,
                    placeable,
                    measureScope.roundToPx(startPadding),
                    measureScope.roundToPx(topPadding)
                )
            }
        }
    }
}
