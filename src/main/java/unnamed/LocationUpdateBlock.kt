/*
 * Handles each input change by first passing it to the map controller's tracking. For a change not
 * in the standard state, it then consumes the change and sends its center offset as a delta event,
 * scaled by -1 when invert is set.
 */
package unnamed

class LocationUpdateBlock(
    private val mapController: MapController,
    emitter: EventChannel<OffsetEvent>,
    private val invert: Boolean
) : LambdaBase(1), Transform<InputChange, Unit> {
    private val emitter: EventSink<OffsetEvent>

    init {
        this.emitter = emitter
    }

    override fun invoke(p1: InputChange) {
        MapControllerUpdates.track(mapController, p1)

        if (!GeneralUtils.isStandardState(p1)) {
            val centerOffset = GeneralUtils.getCenterOffset(p1, false)
            p1.consume()
            emitter.send(
                OffsetEvent.Delta(
                    if (invert) Offsets.scale(
                        centerOffset,
                        -1F
                    )
                    else centerOffset
                )
            )
        }
    }
}
