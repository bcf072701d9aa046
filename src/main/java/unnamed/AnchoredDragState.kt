package unnamed

import androidx.compose.runtime.ParcelableSnapshotMutableFloatState
import androidx.compose.runtime.ParcelableSnapshotMutableState
import kotlin.math.abs

/**
 * All fields are snapshot state, so reads inside the derived values below recompute when any of
 * them changes.
 */
class AnchoredDragState<T : Any>(
    initialValue: T,
    val positionalThreshold: (totalDistance: Float) -> Float,
    val velocityThreshold: () -> Float,
    val animationSpec: th<Float>,
    val confirmValueChange: (newValue: T) -> Boolean,
) {

    val mutatorMutex = bl2()

    /**
     * User drags go through mutateDrag at UserInput priority, sharing the mutex with animations.
     */
    val dragHandler = object : ui1 {
        val deltaListener = DragDeltaListener(this@AnchoredDragState)

        override suspend fun b(block: suspend gi1.() -> Unit) {
            mutateDrag(nm3.UserInput) { deltaListener.block() }
        }
    }

    /**
     * The current value. If you are dragging or settling, this will hold the target value of the
     * drag or settle animation.
     */
    val currentValueState: ParcelableSnapshotMutableState<T> = vm0.D0(initialValue, oq5.a)

    /**
     * The value the state would settle to at the current offset with no velocity.
     */
    val targetValueState: jc1<T> = vm0.U {
        // A pending value, set when anchors change during a drag, takes precedence over the
        // computed target.
        pendingValueState.value ?: run {
            val forecastOffset = offsetState.c()
            if (!forecastOffset.isNaN()) {
                // Velocity 0, so only the positional threshold decides.
                computeTarget(forecastOffset, 0f, currentValueState.value)
            } else {
                currentValueState.value
            }
        }
    }

    /**
     * The next anchor in the direction of the current offset, or the current value when the
     * offset sits on its anchor.
     */
    val closestValueState: jc1<T> = vm0.U {
        pendingValueState.value ?: run {
            val forecastOffset = offsetState.c()
            var closest = currentValueState.value
            if (!forecastOffset.isNaN()) {
                val currentAnchors = anchors
                val lastAnchor = currentAnchors.e(closest)
                // If the offset sits on the current anchor, or the current value has no anchor
                // (NaN), the current value is kept.
                if (lastAnchor != forecastOffset && !lastAnchor.isNaN()) {
                    if (lastAnchor < forecastOffset) {
                        val next = currentAnchors.a(forecastOffset, true)
                        if (next != null) {
                            closest = next
                        }
                    } else {
                        val prev = currentAnchors.a(forecastOffset, false)
                        if (prev != null) {
                            closest = prev
                        }
                    }
                }
            }
            closest
        }
    }

    /**
     * The current offset in pixels, NaN until it has been set.
     */
    val offsetState: ParcelableSnapshotMutableFloatState = ml6.A(Float.NaN)

    init {
        // Fraction of progress between the current and the closest value; created but not kept.
        jc1(oq5.a) {
            val a = anchors.e(currentValueState.value)
            val distance = anchors.e(closestValueState.value) - a
            val absDistance = abs(distance)
            var fraction = 1f
            if (!absDistance.isNaN() && absDistance > 1e-6f) {
                // E.g. anchor 0, closest 100, offset 25 gives 0.25; below 1e-6 becomes 0, above
                // 0.999999 stays 1. Throws while the offset is NaN.
                val progress = (requireOffset() - a) / distance
                if (progress < 1e-6f) {
                    fraction = 0f
                } else if (!(progress > 0.999999f)) {
                    fraction = progress
                }
            }
            fraction
        }
    }

    /**
     * The velocity of the last drag update.
     */
    val lastVelocityState: ParcelableSnapshotMutableFloatState = ml6.A(0f)

    /**
     * The value to which the state is currently settling, or null.
     */
    val pendingValueState: ParcelableSnapshotMutableState<T?> = vm0.D0(null, oq5.a)

    val anchorsState: ParcelableSnapshotMutableState<hi1<T>> = vm0.D0(gd3<T>(fp1.a), oq5.a)

    val offsetUpdater = OffsetUpdater(this)

    val anchors: hi1<T>
        get() = anchorsState.value

    suspend fun mutateDrag(dragPriority: nm3, block: suspend nb.() -> Unit) {
        try {
            ny0.c(cl2(dragPriority, mutatorMutex, suspend { offsetUpdater.block() }, null))
        } finally {
            // Adopt the closest anchor if the offset ended up (almost) on it.
            val settleTarget = anchors.b(offsetState.c())
            // Within 0.5 px of an anchor counts as on it; confirmValueChange can still refuse it.
            if (settleTarget != null &&
                abs(offsetState.c() - anchors.e(settleTarget)) <= 0.5f &&
                confirmValueChange(settleTarget)
            ) {
                setCurrentValue(settleTarget)
            }
        }
    }

    suspend fun animateToValue(
        targetValue: T,
        dragPriority: nm3,
        block: suspend nb.(anchors: hi1<T>, targetValue: T) -> Unit
    ) {
        // Only a value that has an anchor is animated to.
        if (anchors.c(targetValue)) {
            try {
                ny0.c(
                    cl2(
                        dragPriority,
                        mutatorMutex,
                        suspend { offsetUpdater.block(anchors, targetValue) },
                        null
                    )
                )
            } finally {
                // Cleared first, so targetValueState falls back to computing from the offset.
                setPendingValue(null)
                val settleTarget = anchors.b(offsetState.c())
                if (settleTarget != null &&
                    abs(offsetState.c() - anchors.e(settleTarget)) <= 0.5f &&
                    confirmValueChange(settleTarget)
                ) {
                    setCurrentValue(settleTarget)
                }
            }
        } else {
            // if we don't have the anchor, immediately update the current value
            setCurrentValue(targetValue)
        }
    }

    /**
     * Computes the target state from current gesture parameters
     */
    fun computeTarget(offset: Float, velocity: Float, currentValue: T): T {
        val currentAnchors = anchors
        val lastAnchor = currentAnchors.e(currentValue)
        val velTheshold = velocityThreshold()
        // A NaN anchor means the current value has no anchor; the current value is then returned.
        val isMoving = lastAnchor != offset && !lastAnchor.isNaN()
        if (!isMoving) {
            return currentValue
        } else if (lastAnchor < offset) {
            if (velocity >= velTheshold) {
                return currentAnchors.a(offset, true)!!
            } else {
                val next = currentAnchors.a(offset, true)!!
                val distance = abs(currentAnchors.e(next) - lastAnchor)
                // E.g. last anchor 0, next 100, threshold returns 50: the offset must reach 50 to
                // move on.
                val offsetDistance = abs(abs(positionalThreshold(distance)) + lastAnchor)
                if (offset < offsetDistance) {
                    // threshold not reached, remain at lastAnchor
                    return currentValue
                } else {
                    return next
                }
            }
        } else {
            if (velocity <= -velTheshold) {
                return currentAnchors.a(offset, false)!!
            } else {
                val prev = currentAnchors.a(offset, false)!!
                val distance = abs(lastAnchor - currentAnchors.e(prev))
                // E.g. last anchor 100, previous 0, threshold 50: an offset of 60 stays, 40 goes
                // to the previous anchor.
                val offsetDistance = abs(lastAnchor - abs(positionalThreshold(distance)))
                val comparison = if (offset < 0) {
                    abs(offset) < offsetDistance
                } else {
                    offset > offsetDistance
                }
                return if (comparison) {
                    currentValue
                } else {
                    prev
                }
            }
        }
    }

    /**
     * Applies [delta] to the offset and returns the part of it that was actually applied.
     */
    fun dispatchDrag(delta: Float): Float {
        // A NaN offset counts as 0. E.g. offset 90, bounds 0..100, delta 20: offset becomes 100
        // and 10 is returned.
        val newOffset = clampOffset(delta)
        val currentOffset = if (offsetState.c().isNaN()) {
            0f
        } else {
            offsetState.c()
        }
        offsetState.k(newOffset)
        return newOffset - currentOffset
    }

    /**
     * The offset after applying [delta], kept within the anchor bounds.
     */
    fun clampOffset(delta: Float): Float {
        val currentOffset = if (offsetState.c().isNaN()) 0f else offsetState.c()
        return ai4.L0(currentOffset + delta, anchors.d(), anchors.f())
    }

    /**
     * Require the current offset.
     *
     * @throws IllegalStateException If the offset has not been initialized yet
     */
    fun requireOffset(): Float {
        check(!offsetState.c().isNaN()) {
            "The offset was read before being initialized. Did you access the " +
                    "offset in a phase before layout, like effects or composition?"
        }
        return offsetState.c()
    }

    fun setCurrentValue(newValue: T) {
        currentValueState.value = newValue
    }

    fun setPendingValue(newValue: T?) {
        pendingValueState.value = newValue
    }

    /**
     * Find the closest anchor taking into account the velocity and settle at it with an animation.
     */
    suspend fun settleTo(velocity: Float) {
        val previousAnchor = currentValueState.value
        val target = computeTarget(requireOffset(), velocity, previousAnchor)
        // A refused target animates back to the previous value instead.
        if (confirmValueChange(target)) {
            qb.c(this, target, velocity)
        } else {
            qb.c(this, previousAnchor, velocity)
        }
    }

    /**
     * Update the anchors. If no drag is running, the state snaps to [newTarget] right away;
     * otherwise [newTarget] is kept as the pending value.
     */
    fun updateAnchors(newAnchors: gd3<T>, newTarget: T) {
        // Identical anchors change nothing, not even the current value.
        if (anchors != newAnchors) {
            anchorsState.value = newAnchors
            val snapAction = {
                offsetUpdater.a(anchors.e(newTarget), 0f)
                setCurrentValue(newTarget)
            }
            // When locked, the snap runs and the mutex is released in finally even if the snap
            // throws; otherwise newTarget becomes pending.
            val mutex = mutatorMutex.b
            val locked = mutex.f(null)
            if (locked) {
                try {
                    snapAction()
                } finally {
                    mutex.b(null)
                }
            }
            if (!locked) {
                setPendingValue(newTarget)
            }
        }
    }
}
