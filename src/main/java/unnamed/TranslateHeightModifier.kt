/*
 * A layout modifier that keeps its child's measured size but places it down from the parent's top
 * by maxHeight minus the shown fraction of the child's height, reading that fraction from a lambda
 * at placement time.
 */
package unnamed

import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.platform.InspectorInfo
import androidx.compose.ui.platform.InspectorValueInfo
import androidx.compose.ui.platform.NoInspectorInfo
import androidx.compose.ui.unit.Constraints

class TranslateHeightModifier(
    val percentage: () -> Float
) : InspectorValueInfo(NoInspectorInfo), LayoutModifier {

    val inspectorInfo: InspectorInfo.() -> Unit = NoInspectorInfo

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TranslateHeightModifier) return false

        // Lambdas compare by reference, so a new lambda on each recomposition makes two modifiers
        // unequal.
        if (percentage != other.percentage) return false
        if (inspectorInfo != other.inspectorInfo) return false

        return true
    }

    override fun hashCode(): Int {
        return 31 * percentage.hashCode() + inspectorInfo.hashCode()
    }

    override fun toString(): String {
        return "TranslateHeightModifier(percentage=$percentage, inspectorInfo=$inspectorInfo)"
    }

    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        // With maxHeight 1000, a 400 px child and percentage 0.5, yOffset is 1000 - 200 = 800, so
        // 200 px sit above the maxHeight line; percentage 0 puts the top at 1000.
        return layout(placeable.width, placeable.height) {
            // yOffset is relative to top of the parent.
            val yOffset = constraints.maxHeight - (placeable.height * percentage().toFloat()).toInt()
            // Reading percentage inside placement lets changes to it re-place the child without
            // remeasuring it.
            placeable.placeRelativeWithLayer(x = 0, y = yOffset)
        }
    }
}
