/*
 * Measured layout node that derives a clamped size and a centering offset, then is placed through
 * the OffsetScope helpers. Sizes, constraints and offsets are packed Longs: the high 32 bits hold
 * x or width, and the low 32 bits hold y or height. setSize and setScale recompute scrollX,
 * scrollY and position only when the value changes, so writing the fields directly leaves those
 * derived values stale. Every OffsetScope helper adds box.position to the requested offset before
 * it calls the abstract place.
 */
package unnamed

abstract class OffsetBox : MeasuredNode {
    @JvmField
    var scrollX: Int = 0
    @JvmField
    var scrollY: Int = 0
    @JvmField
    var packedSize: Long = PackUtil.packSize(0, 0)
    @JvmField
    var scale: Long = TransitionDefaults.PollInterval
    @JvmField
    var position: Long = OffsetDefaults.Zero

    /**
     * Placement helpers; implementers supply the layout direction and the parent width used for
     * mirroring.
     */
    abstract class OffsetScope {

        abstract fun getLayoutDirection(): HorizontalDirection

        abstract fun getParentWidth(): Int

        /**
         * Never mirrors and passes no layer: x 10 and y 5 with position (-3, 0) place the box at
         * (7, 5).
         */
        fun placeRelative(box: OffsetBox, x: Int, y: Int) {
            val offset = ComposeUtil.packOffset(x, y)
            val position = box.position
            box.place(
                ComposeUtil.packOffset(
                    (offset shr 32).toInt() + (position shr 32).toInt(),
                    (offset and 0xffffffff).toInt() + (position and 0xffffffff).toInt()
                ), 0.0f, null
            )
        }

        /**
         * Adds box.position to the given packed position component by component, with the caller's
         * zIndex and no layer block.
         */
        fun place(box: OffsetBox, position: Long, zIndex: Float) {
            val boxPosition = box.position
            box.place(
                ComposeUtil.packOffset(
                    (position shr 32).toInt() + (boxPosition shr 32).toInt(),
                    (position and 0xffffffff).toInt() + (boxPosition and 0xffffffff).toInt()
                ), zIndex, null
            )
        }

        fun place(box: OffsetBox, position: Long) {
            place(box, position, 0.0f)
        }

        fun placeRelativeWithRtl(box: OffsetBox, x: Int, y: Int) {
            val offset = ComposeUtil.packOffset(x, y)
            // Mirroring happens only for a non-Ltr direction with a nonzero parent width; a parent
            // width of 0 places the box unmirrored.
            if (getLayoutDirection() != HorizontalDirection.Ltr && getParentWidth() != 0) {
                // Mirror the x coordinate within the parent width
                val width = getParentWidth() - box.scrollX
                // For example, parent width 100, clamped width 30 and x 10 give width 70 and a
                // mirrored x of 60, so the right edge sits 10 from the parent's right edge.
                val mirrored = ComposeUtil.packOffset(width - (offset shr 32).toInt(), (offset and 0xffffffff).toInt())
                val position = box.position
                box.place(
                    ComposeUtil.packOffset(
                        (mirrored shr 32).toInt() + (position shr 32).toInt(),
                        (mirrored and 0xffffffff).toInt() + (position and 0xffffffff).toInt()
                    ), 0.0f, null
                )
            } else {
                val position = box.position
                box.place(
                    ComposeUtil.packOffset(
                        (offset shr 32).toInt() + (position shr 32).toInt(),
                        (offset and 0xffffffff).toInt() + (position and 0xffffffff).toInt()
                    ), 0.0f, null
                )
            }
        }

        /**
         * Uses the same mirroring as placeRelativeWithRtl but passes
         * TransitionDefaults.EmptyCallback as the layer block instead of null.
         */
        fun placeRelativeWithDefaultLayer(box: OffsetBox, x: Int, y: Int) {
            val transitionDefaults = TransitionDefaults.EmptyCallback
            val offset = ComposeUtil.packOffset(x, y)
            if (getLayoutDirection() != HorizontalDirection.Ltr && getParentWidth() != 0) {
                // Mirror the x coordinate within the parent width
                val width = getParentWidth() - box.scrollX
                val mirrored = ComposeUtil.packOffset(width - (offset shr 32).toInt(), (offset and 0xffffffff).toInt())
                val position = box.position
                box.place(
                    ComposeUtil.packOffset(
                        (mirrored shr 32).toInt() + (position shr 32).toInt(),
                        (mirrored and 0xffffffff).toInt() + (position and 0xffffffff).toInt()
                    ),
                    0.0f, transitionDefaults
                )
            } else {
                val position = box.position
                box.place(
                    ComposeUtil.packOffset(
                        (offset shr 32).toInt() + (position shr 32).toInt(),
                        (offset and 0xffffffff).toInt() + (position and 0xffffffff).toInt()
                    ),
                    0.0f, transitionDefaults
                )
            }
        }

        /**
         * No mirroring; layerBlock defaults to EmptyCallback and may also be passed as null.
         */
        fun placeRelativeWithLayer(box: OffsetBox, x: Int, y: Int, layerBlock: ((LayerProperties) -> Unit)? = TransitionDefaults.EmptyCallback) {
            val offset = ComposeUtil.packOffset(x, y)
            val position = box.position
            box.place(
                ComposeUtil.packOffset(
                    (offset shr 32).toInt() + (position shr 32).toInt(),
                    (offset and 0xffffffff).toInt() + (position and 0xffffffff).toInt()
                ), 0.0f, layerBlock
            )
        }

        /**
         * Uses the same offset arithmetic as the other overloads, with a zIndex and layer block
         * chosen by the caller.
         */
        fun place(box: OffsetBox, position: Long, zIndex: Float, layerBlock: ((LayerProperties) -> Unit)?) {
            val boxPosition = box.position
            box.place(
                ComposeUtil.packOffset(
                    (position shr 32).toInt() + (boxPosition shr 32).toInt(),
                    (position and 0xffffffff).toInt() + (boxPosition and 0xffffffff).toInt()
                ), zIndex, layerBlock
            )
        }
    }

    /**
     * The width and height getters return the measured size, not the clamped scrollX and scrollY.
     */
    open fun getWidth(): Int = (packedSize shr 32).toInt()
    /**
     * toInt keeps the low 32 bits, which matches the 0xffffffff mask used elsewhere.
     */
    open fun getHeight(): Int = packedSize.toInt()

    // Clamps the measured size into the constraints and centers the content within the clamped size
    fun updatePosition() {
        scrollX = MathUtil.clamp((packedSize shr 32).toInt(), ConstraintsUtil.minWidth(scale), ConstraintsUtil.maxWidth(scale))
        scrollY = MathUtil.clamp((packedSize and 0xffffffff).toInt(), ConstraintsUtil.minHeight(scale), ConstraintsUtil.maxHeight(scale))
        // With a measured width of 120 and a max of 100, scrollX is 100 and x is (100-120)/2 =
        // -10. With 40 and a min of 60, x is +10. Integer division truncates, so a difference of 5
        // gives 2.
        position = ComposeUtil.packOffset((scrollX - (packedSize shr 32).toInt()) / 2, (scrollY - (packedSize and 0xffffffff).toInt()) / 2)
    }

    fun setSize(size: Long) {
        // An equal size leaves the derived fields untouched.
        if (!SizeUtil.areEqual(packedSize, size)) {
            packedSize = size
            updatePosition()
        }
    }

    fun setScale(scale: Long) {
        if (!ConstraintsUtil.areEqual(this.scale, scale)) {
            this.scale = scale
            updatePosition()
        }
    }

    /**
     * Receives the final packed position with the centering offset already added.
     */
    abstract fun place(position: Long, zIndex: Float, layerBlock: ((LayerProperties) -> Unit)?)
}
