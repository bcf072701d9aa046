/*
 * A Compose layout node that enforces minWidth and minHeight on its single child, both when
 * measuring and when reporting intrinsic sizes. A NaN minimum means no minimum on that axis. The
 * minimums are converted to pixels with roundToPx at the current density each time they are used.
 */
package unnamed

import androidx.compose.ui.Modifier

internal class MinimumSizeModifier : Modifier.Node(), LayoutModifierNode {
    var minWidth: Float = 0f
    var minHeight: Float = 0f

    val IntrinsicMeasureScope.minWidthDp: Int get() = roundToPx(minWidth)
    val IntrinsicMeasureScope.minHeightDp: Int get() = roundToPx(minHeight)

    override fun IntrinsicMeasureScope.minIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val intrinsicMeasurement = measurable.minIntrinsicWidth(height)
        // Returns the larger of the child's value and the minimum. For example, an intrinsic width
        // of 30 with a 48 px minimum reports 48, while a NaN minimum uses 0 and leaves the child's
        // value.
        val dpMin = if (DpComparison.areEqual(minWidth, Float.NaN)) 0 else minWidthDp
        return intrinsicMeasurement.takeUnless { it < dpMin } ?: dpMin
    }

    override fun IntrinsicMeasureScope.minIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val intrinsicMeasurement = measurable.minIntrinsicHeight(width)
        val dpMin = if (DpComparison.areEqual(minHeight, Float.NaN)) 0 else minHeightDp
        return intrinsicMeasurement.takeUnless { it < dpMin } ?: dpMin
    }

    override fun IntrinsicMeasureScope.maxIntrinsicWidth(
        measurable: IntrinsicMeasurable,
        height: Int
    ): Int {
        val intrinsicMeasurement = measurable.maxIntrinsicWidth(height)
        // Max intrinsic sizes are raised to the same minimum as the min intrinsic sizes.
        val dpMin = if (DpComparison.areEqual(minWidth, Float.NaN)) 0 else minWidthDp
        return intrinsicMeasurement.takeUnless { it < dpMin } ?: dpMin
    }

    override fun IntrinsicMeasureScope.maxIntrinsicHeight(
        measurable: IntrinsicMeasurable,
        width: Int
    ): Int {
        val intrinsicMeasurement = measurable.maxIntrinsicHeight(width)
        val dpMin = if (DpComparison.areEqual(minHeight, Float.NaN)) 0 else minHeightDp
        return intrinsicMeasurement.takeUnless { it < dpMin } ?: dpMin
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val minWidth =
            if (!DpComparison.areEqual(minWidth, Float.NaN) && constraints.minWidth == 0)
                minWidthDp.coerceAtMost(constraints.maxWidth).coerceAtLeast(0)
            else constraints.minWidth

        val maxWidth = constraints.maxWidth

        val minHeight =
            if (!DpComparison.areEqual(minHeight, Float.NaN) && constraints.minHeight == 0)
                minHeightDp.coerceAtMost(constraints.maxHeight).coerceAtLeast(0)
            else constraints.minHeight


        val maxHeight = constraints.maxHeight

        val newConstraints = Constraints(minWidth,maxWidth,minHeight,maxHeight)

        val placeable = measurable.measure(newConstraints)

        val width = placeable.width
        val height = placeable.height
        // The layout takes the child's measured size and places the child at the top-left.
        return layout(width, height){
            placeable.place(0, 0)
        }
    }
}
