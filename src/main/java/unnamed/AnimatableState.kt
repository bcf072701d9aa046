/*
 * Wraps an AnimationState so that every change of the value goes through one MutatorMutex.
 * animateTo builds a TargetBasedAnimation from the current value and velocity and runs it inside
 * mutate, while snapTo stops any running animation and writes a clamped value. Both paths end in
 * stopAnimation, which leaves velocity, frame time and the running flag at rest for the next call.
 * Bounds start as infinite vectors of the matching dimension.
 */
package unnamed

/**
 * Holds an animated value with its velocity and running state, and keeps the value within its bounds.
 */
class AnimatableState<T, V : AnimationVector>(
    initialValue: T,
    private val typeConverter: TwoWayConverter<T, V>,
    private val visibilityThreshold: T? = null
) {
    val value: T
        get() = internalState.value

    private val internalState: AnimationState<T, V> =
        AnimationState(
            typeConverter = typeConverter,
            initialValue = initialValue
        )
    private val valueState = mutableStateOf(initialValue)
    private val isRunning = mutableStateOf(false)

    private val mutatorMutex = MutatorMutex()
    private val lowerBoundDefault: V
    private val upperBoundDefault: V
    private val lowerBound: V
    private val upperBound: V

    init {
        val velocityVector = internalState.velocityVector
        // Picks the infinite bound that matches the dimension of the velocity vector, and any
        // other vector type gets the 4D bounds; the unchecked cast relies on V having that same
        // dimension.
        lowerBoundDefault = when (velocityVector) {
            is AnimationVector1D -> negativeInfinityBounds1D
            is AnimationVector2D -> negativeInfinityBounds2D
            is AnimationVector3D -> negativeInfinityBounds3D
            else -> negativeInfinityBounds4D
        } as V
        upperBoundDefault = when (velocityVector) {
            is AnimationVector1D -> positiveInfinityBounds1D
            is AnimationVector2D -> positiveInfinityBounds2D
            is AnimationVector3D -> positiveInfinityBounds3D
            else -> positiveInfinityBounds4D
        } as V
        lowerBound = lowerBoundDefault
        upperBound = upperBoundDefault
    }

    suspend fun animateTo(
        targetValue: T,
        animationSpec: AnimationSpec<T>,
        block: (AnimatableState<T, V>.() -> Unit)? = null
    ): Unit {
        // Velocity goes through T and back, so the new animation starts at the speed of the one it
        // replaces instead of from rest.
        val initialVelocity = typeConverter.convertFromVector(internalState.velocityVector)
        val animation = TargetBasedAnimation(
            animationSpec,
            typeConverter,
            value,
            targetValue,
            typeConverter.convertToVector(initialVelocity)
        )
        // Read before mutate takes over, so it still holds the frame time of an animation running
        // at the call, not the Long.MIN_VALUE that the cancelled animation's stopAnimation writes.
        val startTime = internalState.lastFrameTimeNanos
        return mutatorMutex.mutate {
            internalState.velocityVector = typeConverter.convertToVector(initialVelocity)
            isRunning.value = true
            try {
                internalState.animate(animation, startTime) {
                    block?.invoke(this@AnimatableState)
                }
            } finally {
                // This runs on normal completion and also when this animation is cancelled, for
                // example by another mutate.
                stopAnimation()
            }
        }
    }

    suspend fun snapTo(newValue: T) {
        mutatorMutex.mutate {
            stopAnimation()
            val clampedValue = clampToBounds(newValue)
            internalState.value = clampedValue
            valueState.value = clampedValue
        }
    }

    private fun clampToBounds(value: T): T {
        // While both bounds are still the infinite defaults, no component can fall outside them,
        // so the vector conversion is skipped.
        if (lowerBound == lowerBoundDefault && upperBound == upperBoundDefault) {
            return value
        }
        val valueVector = typeConverter.convertToVector(value)
        var clamped = false
        for (i in 0 until valueVector.size) {
            if (valueVector.get(i) < lowerBound.get(i) || valueVector.get(i) > upperBound.get(i)) {
                // Example: with bounds 0 to 1 in a component, 1.5 is coerced to 1 and passed to e
                // with its index, and clamped is set.
                valueVector.e(valueVector.get(i).coerceIn(lowerBound.get(i), upperBound.get(i)), i)
                clamped = true
            }
        }
        // The value is converted back only when a component changed; otherwise the caller's value
        // is returned as is.
        if (clamped) {
            return typeConverter.convertFromVector(valueVector)
        }
        return value
    }

    /**
     * Shared by the finally of animateTo and by snapTo, so a cancelled or finished animation
     * leaves zero velocity and a reset frame time.
     */
    private fun stopAnimation() {
        internalState.velocityVector.reset()
        internalState.lastFrameTimeNanos = Long.MIN_VALUE
        isRunning.value = false
    }
}
