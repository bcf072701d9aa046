/*
 * Layout modifier node whose measure step is supplied from outside through measureBlock, with the
 * raw constraints wrapped in LayoutConstraints.
 */
package unnamed

import androidx.compose.ui.Modifier

class LayoutModifierImpl(marker: Int) : Modifier.Node(), MeasuringNode {
    // The no-argument constructor always throws; instances are made with the Int one
    constructor() : this(throw NullPointerException())

    /**
     * Must be set before measure runs; while it is null, measure throws NullPointerException.
     */
    var measureBlock: ((MeasureContext, ChildMeasurable, LayoutConstraints) -> MeasureOutcome)? = null
    override fun toString(): String {
        return "LayoutModifierImpl(measureBlock=$measureBlock)"
    }

    override fun measure(measureScope: MeasureContext, measurable: ChildMeasurable, constraints: Long): MeasureOutcome =
        measureBlock!!(measureScope, measurable, LayoutConstraints(constraints))
}
