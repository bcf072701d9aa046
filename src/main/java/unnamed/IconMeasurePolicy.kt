package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

// The icon has no children; it takes the smallest size the constraints allow.
object IconMeasurePolicy : MeasurePolicy {
    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        // Max constraints are ignored. With zero minimums the icon measures 0 by 0 unless a size
        // modifier raises them.
        return layout(constraints.minWidth, constraints.minHeight) {}
    }
}
