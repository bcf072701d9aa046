/*
 * Placement step for BlockGraphicsLayerModifier that places the measured child at offset (0, 0)
 * with the owner's block as its layer block.
 */
package unnamed

class BlockGraphicsLayerPlacement(
    private val offsetBox: OffsetBox,
    private val owner: BlockGraphicsLayerModifier
) : LambdaBase(1), Transform<OffsetBox.OffsetScope, Unit> {

    override fun invoke(p1: OffsetBox.OffsetScope) {
        with(p1) {
            with(offsetBox) {
                // owner.block is read when this runs, so a block assigned after measure still
                // takes effect at placement.
                placeRelativeWithLayerBlock(
                    0,
                    0,
                    layerBlock = owner.block
                )
            }
        }
    }
}
