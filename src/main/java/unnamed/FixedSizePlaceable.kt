/*
 * Placeable with a fixed measured size packed from width and height. Placing it does nothing, and
 * it answers Int.MIN_VALUE for every alignment line.
 */
package unnamed

class FixedSizePlaceable(width: Int, height: Int) : OffsetBox() {
    init {
        this.setMeasuredSize(ScaleCalculator.pack(width, height))
    }

    override fun calculateAlignmentLine(alignmentLine: SizeCalculator): Int {
        return Int.MIN_VALUE
    }

    override fun placeWithLayer(position: Long, zIndex: Float, layerBlock: Transform<in LayerProperties, Unit>?) {
    }

}
