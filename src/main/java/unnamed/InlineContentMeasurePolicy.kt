/*
 * Measures every child with the incoming constraints and reports the maximum width and height as
 * its own size. It places all children at the origin through PlaceAllLambda, and
 * renderInlineContent uses its shared instance.
 */
package unnamed

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.util.fastMap

class InlineContentMeasurePolicy : MeasurePolicy {
    companion object {
        val instance = InlineContentMeasurePolicy()
    }

    override fun MeasureScope.measure(
        measurables: List<Measurable>,
        constraints: Constraints
    ): MeasureResult {
        val placeables = measurables.fastMap {
            it.measure(constraints)
        }
        // The size ignores the children's measured sizes, so a child smaller than the constraints
        // still yields a full-size layout.
        val width = constraints.maxWidth
        val height = constraints.maxHeight
        return layout(width, height, emptyMap(), PlaceAllLambda(placeables))
    }

}
