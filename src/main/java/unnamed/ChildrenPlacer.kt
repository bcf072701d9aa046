/*
 * Places five groups of measured children in one placement pass, each group at its own offset
 * taken from the constructor values.
 */
package unnamed

class ChildrenPlacer(
    startChildren: ArrayList<OffsetBox>,
    topChildren: ArrayList<OffsetBox>,
    centerChildren: ArrayList<OffsetBox>,
    bottomChildren: ArrayList<OffsetBox>,
    endChildren: ArrayList<OffsetBox>,
    val topOffset: Int,
    val height: Int,
    val spacing: Int,
    val firstSpacing: Int?,
    val alignment: HorizontalShift?,
    val lastSpacing: Int?
) : Lambda2(1), Transform<OffsetBox.OffsetScope, Unit> {
    /**
     * These fields hold the passed ArrayLists themselves, not copies, exposed as read-only List.
     */
    val startChildren: List<OffsetBox> = startChildren
    val topChildren: List<OffsetBox> = topChildren
    val centerChildren: List<OffsetBox> = centerChildren
    val bottomChildren: List<OffsetBox> = bottomChildren
    val endChildren: List<OffsetBox> = endChildren

    override fun invoke(scope: OffsetBox.OffsetScope) {
        startChildren.forEach { OffsetBox.OffsetScope.placeRelative(scope, it, 0, topOffset) }
        topChildren.forEach { OffsetBox.OffsetScope.placeRelative(scope, it, 0, 0) }
        // Example: height 100 and spacing 16 put center children at y 84.
        centerChildren.forEach { OffsetBox.OffsetScope.placeRelative(scope, it, 0, height - spacing) }
        // A null firstSpacing counts as 0, so bottom children then sit at y = height.
        bottomChildren.forEach { OffsetBox.OffsetScope.placeRelative(scope, it, 0, height - (firstSpacing ?: 0)) }
        endChildren.forEach {
            // End children are the only group given a horizontal offset, taken from
            // alignment.amount, or 0 when alignment is null.
            OffsetBox.OffsetScope.placeRelative(scope, it, alignment?.amount ?: 0, height - (lastSpacing ?: 0))
        }
    }
}
