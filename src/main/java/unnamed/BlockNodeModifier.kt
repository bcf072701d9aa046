/*
 * Modifier that runs its block on each node value passed to applyNode.
 */
package unnamed

import androidx.compose.ui.Modifier

class BlockNodeModifier : Modifier.c, NodeApplier {
    var block: Transform<in PlacementCoordinates, Unit>? = null

    override fun applyNode(value: androidx.compose.ui.node.o) {
        // block must be set before the first applyNode call; while it is null this throws.
        block!!.invoke(value)
    }

    constructor() : super() {
        throw NullPointerException()
    }

    constructor(i: Int) : super()
}
