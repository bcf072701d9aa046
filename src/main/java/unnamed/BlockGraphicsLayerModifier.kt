/*
 * Layout modifier that measures its child with the given constraints, reports the child's size as
 * its own, and places the child through BlockGraphicsLayerPlacement using the current block.
 */
package unnamed

import androidx.compose.ui.Modifier

class BlockGraphicsLayerModifier : Modifier.c, MeasureModifier {
    var block: Transform<in LayerProperties, Unit>? = null

    override fun o1(): Boolean = false

    override fun toString(): String = "BlockGraphicsLayerModifier(block=$block)"

    /**
     * Width and height are read from the placeable's scrollX and scrollY, and EmptyAlignmentLines
     * is passed, so no alignment lines are reported.
     */
    override fun measure(scope: MeasureContext, measurable: MeasurableItem, constraints: Long): MeasureOutcome {
        val placeable = measurable.measure(constraints)
        val aWidth = placeable.scrollX
        val bHeight = placeable.scrollY
        return scope.layout(aWidth, bHeight, EmptyAlignmentLines,
            BlockGraphicsLayerPlacement(
                offsetBox = placeable,
                owner = this
            )
        )
    }

    constructor() : super() {
        throw NullPointerException()
    }

    constructor(i: Int) : super()
}
