/*
 * Adds offsetX and offsetY to the two indices, passes each sum with the packed constraints through
 * ConstraintsUtils.constrainWidth and constrainHeight, and asks the owner to place a layout of
 * that size with an empty modifier and the given placement block.
 */
package unnamed

class IndexedSlotContent(
    val owner: DensityConverter2,
    val constraints: Long,
    val offsetX: Int,
    val offsetY: Int,
) : Function3<Int, Int, Function1<PlacementReceiver, Unit>, Any> {
    override fun invoke(
        xIndex: Int,
        yIndex: Int,
        placementBlock: Function1<PlacementReceiver, Unit>,
    ): Any {
        val modifier = EmptyValues.INSTANCE
        // For example, xIndex 3 with offsetX 2 gives a width of 5 before it is constrained.
        return owner.placeLayout(
            ConstraintsUtils.constrainWidth(
                xIndex + offsetX,
                constraints
            ),
            ConstraintsUtils.constrainHeight(
                yIndex + offsetY,
                constraints
            ),
            modifier,
            placementBlock
        )
    }
}
