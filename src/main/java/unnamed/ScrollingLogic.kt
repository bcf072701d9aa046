/*
 * Routes scroll deltas and fling velocities along one axis through a parent dispatcher and an
 * optional nested scroll handler before the target consumes them. dispatchScroll lets the parent
 * take a pre-scroll share, flips the remainder when reversed and projects it onto the axis for a
 * ScrollConsumer, then offers what is left to post-scroll. onDragStopped runs a fling in three
 * steps: pre-fling, then doFlingAnimation, then post-fling. doFlingAnimation runs flingBehavior
 * inside a scrollableState.scroll block whose consumer calls dispatchScroll again with source 2.
 * isFlinging is observable state that stays true for the whole of onDragStopped.
 */
package unnamed

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class ScrollingLogic(
    var scrollableState: ScrollableTarget,
    var orientation: ScrollOrientation,
    var nestedScrollConnection: NestedScrollHandler?,
    var isReversed: Boolean,
    var flingBehavior: FlingHandler,
    var dragHandler: NestedScrollDispatcher,

    ) {
    /**
     * Compose state, so readers recompose when a fling starts or ends; it is reset in finally even
     * when the fling throws or is cancelled.
     */
    var isFlinging: Boolean by mutableStateOf(false)
    /**
     * Returns the total consumed as a packed offset: the parent's pre-scroll share, the consumer's
     * share and the parent's post-scroll share, added together.
     */
    fun dispatchScroll(c: ScrollConsumer, pastScrollDelta: Long, source: Int): Long {
        // The pre-scroll share is taken first, so only the remainder reaches the consumer; a
        // missing parent counts as zero consumed at both stages.
        val performConsume: (PackedOffset) -> PackedOffset = { o ->
            val available: Long = o.packed

            val scrollConsumedPrediction = dragHandler.parentConnection()
                ?.preScroll(source, available)
                ?: PackedOffset.ZERO
            val minus = PackedOffset.subtract(available, scrollConsumedPrediction)
            var scrollDeltaPrediction =
                PackedOffset.onAxis(minus, if (orientation == ScrollOrientation.Horizontal) 1 else 2)

            if (isReversed) scrollDeltaPrediction = PackedOffset.scale(scrollDeltaPrediction, -1f)
            val d = if (orientation == ScrollOrientation.Horizontal) {
                PackedOffset.getX(scrollDeltaPrediction)
            } else {
                PackedOffset.getY(scrollDeltaPrediction)
            }

            val scrollDelta = c.consume(d)
            val currentScrollDelta = toOffset(scrollDelta).let {
                // The consumer's result is unflipped, so userLeft and post-scroll see deltas in
                // the original direction. Example: reversed vertical, no parent, available y=10.
                // The delta is flipped to -10, the consumer returns -10, which is flipped back to
                // 10, so userLeft is 0 and the total is 10.
                if (isReversed) PackedOffset.scale(it, -1f) else it
            }
            val userLeft = PackedOffset.subtract(minus, currentScrollDelta)


            val scrollConsumed = dragHandler.parentConnection()
                ?.postScroll(source, currentScrollDelta, userLeft)
                ?: PackedOffset.ZERO
            PackedOffset(
                PackedOffset.add(
                    PackedOffset.add(scrollConsumedPrediction, currentScrollDelta),
                    scrollConsumed
                )
            )


        }
        // A local copy lets the null check smart-cast the var property.
        val connection = nestedScrollConnection
        // Source 4 always bypasses the nested scroll handler.
        return if (ValueHelpers.intEquals(source, 4)) {
            performConsume(PackedOffset(pastScrollDelta)).packed
        } else if (connection != null &&
            (scrollableState.canScrollForward || scrollableState.canScrollBackward)
        ) {
            // The handler is used only while the target can scroll in some direction; otherwise
            // the delta goes straight to performConsume.
            connection.handleScroll(pastScrollDelta, source, performConsume)
        } else {
            performConsume(PackedOffset(pastScrollDelta)).packed
        }
    }

    /**
     * Returns the velocity left after flingBehavior, placed on this orientation's axis; if the
     * scroll block never runs, the input velocity comes back unchanged.
     */
    suspend fun doFlingAnimation(a: Long): PackedVelocity {
        var flingVelocity = a
        scrollableState
            .scroll(ScrollPriority.Default) {
                // Each step is flipped when reversed before dispatchScroll flips it again, so the
                // inner consumer receives the step with its original sign; the total consumed is
                // then flipped back.
                val consumer: ((PackedOffset) -> PackedOffset) = {
                    val rawInitial = it.packed.let { if (isReversed) PackedOffset.scale(it, -1f) else it }
                    val consumed = dispatchScroll(this, rawInitial, 2)
                    PackedOffset(if (isReversed) PackedOffset.scale(consumed, -1f) else consumed)
                }

                // Adapts the fling behavior's float deltas to the packed-offset consumer and
                // reports the consumed amount on this axis.
                val velocityConsumer = object : ScrollConsumer {
                    override fun consume(velocity: Float): Float {
                        val velocityLong = toOffset(velocity)
                        val consumed = consumer(
                            PackedOffset(velocityLong)
                        ).packed
                        return if (orientation == ScrollOrientation.Horizontal) {
                            PackedOffset.getX(consumed)
                        } else {
                            PackedOffset.getY(consumed)
                        }

                    }
                }

                val currentVelocity = flingVelocity
                // The axis component of the input, negated when reversed, is the fling's starting
                // speed.
                val initialVelocityFloat = if (orientation == ScrollOrientation.Horizontal) {
                    PackedVelocity.getX(a)

                } else {
                    PackedVelocity.getY(a)
                }.let { if (isReversed) -it else it }

                var leftForConsume =
                    flingBehavior.performFling(velocityConsumer, initialVelocityFloat)
                // Unflipped so that the leftover is in the caller's direction.
                if (isReversed) leftForConsume *= -1f
                flingVelocity = if (orientation == ScrollOrientation.Horizontal) {
                    PackedVelocity.copy(currentVelocity, leftForConsume, 0f, 2)
                } else {
                    PackedVelocity.copy(currentVelocity, 0f, leftForConsume, 1)
                }
            }

        return PackedVelocity(flingVelocity)
    }

    suspend fun onDragStopped(a: Long) {
        isFlinging = true
        try {

        val initialVelocity = if (orientation == ScrollOrientation.Horizontal) {
            PackedVelocity.copy(a, 0f, 0f, 1)
        } else {
            PackedVelocity.copy(a, 0f, 0f, 2)
        }
        // The parent's pre-fling share is removed first, then the animation runs on the rest, and
        // post-fling gets the rest minus the leftover together with the leftover. Example: initial
        // 100, pre-fling 20, leftover 30; post-fling gets 50 and 30, returns 10, and the result is
        // 100-(30-10)=80.
        val basePerformFling: suspend (PackedVelocity) -> PackedVelocity = { velocity ->
            val initVelocity = velocity.packed
            val indInitial = dragHandler.preFling(initVelocity)
            val invisible = PackedVelocity.subtract(
                initVelocity,

                indInitial.packed
            )

            val indInitialSec = doFlingAnimation(invisible)
            val indSecVelocity = indInitialSec.packed
            val remainingVelocity2 = PackedVelocity.subtract(invisible, indSecVelocity)

            val indFinal = dragHandler.postFling(remainingVelocity2, indSecVelocity)
            PackedVelocity(PackedVelocity.subtract(
                initVelocity,
                PackedVelocity.subtract(
                    indSecVelocity,
                    indFinal.packed
                )
            ))
        }
       // As in dispatchScroll, the nested handler takes over only while the target can scroll in
       // either direction.
       nestedScrollConnection?.takeIf {
            scrollableState.canScrollForward || scrollableState.canScrollBackward
        }.let {
            if (it != null) {
                it.handleFling(
                    initialVelocity,
                    basePerformFling
                )
            } else {
                basePerformFling(PackedVelocity(initialVelocity))
            }
        }

        } finally {
            isFlinging = false
        }
    }

    /**
     * Places a scalar on this orientation's axis of a packed offset; zero maps directly to
     * PackedOffset.ZERO.
     */
    fun toOffset(velocity: Float) =
        if (velocity == 0f) {
            PackedOffset.ZERO
        } else {
            if (orientation == ScrollOrientation.Horizontal) {
                OffsetPacking.pack(velocity, 0f)
            } else {
                OffsetPacking.pack(0f, velocity)
            }
        }
}
