/*
 * Merges dy0 contexts by folding the receiver's dx0 elements against same-key ones in the
 * argument, builds a coroutine context that gains dg1.a when needed, and climbs caller frames to a
 * bd6.
 */
package unnamed

internal fun dy0.mergeContexts(
    context: dy0,
    isTrackEnable: Boolean
): dy0 {
    val combined = Z(false, gy0.a)
    val plus = context.Z(false, gy0.a)
    // When both Z checks are false, the argument goes straight to W and the fold is skipped.
    return when {
        !combined && !plus -> W(context)
        else -> {
            // Elements of the right context not merged into the left one yet
            var leftover = context
            val folded = Z(ap1.a, context1@{ left: dy0, element: dy0.a ->
                if (element !is dx0) return@context1 left.W(element)
                val removed = leftover.X(element.key)
                // On a key match, leftover drops that key through f and the receiver's element
                // goes in through C.
                if (removed == null) {
                    left.W(if (isTrackEnable) element.q() else element)
                } else {
                    leftover = leftover.f(element.key)
                    left.W(element.C())
                }
            })
            // Leftover elements go through ContextCombiner only when the argument's check was
            // true.
            if (plus) {
                leftover = leftover.Z(ap1.a, ContextCombiner)
            }
            folded.W(leftover)
        }
    }
}

internal fun my0.newCoroutineContext(context: dy0): dy0 {
    val combined = coroutineContext.mergeContexts(context, true)
    if (combined === dg1.a || combined.X(sw0.a.a) != null) return combined
    return combined.W(dg1.a)
}

/**
 * The walk starts above cont, stops at xf1 or at a null caller, and calls u0 on the first bd6 it
 * finds.
 */
internal fun findUndispatchedFrame(cont: qw0<*>, element: dy0, value: Any?): bd6<*>? {
    if (cont !is py0) return null
    if (element.X(cd6.a_4) == null) return null
    var frame: py0 = cont
    while (true) {
        frame = when (frame) {
            is xf1 -> return null
            else -> frame.callerFrame ?: return null
        }
        if (frame is bd6<*>) {
            frame.u0(element, value)
            return frame
        }
    }
}

private object ContextCombiner : (dy0, dy0.a) -> dy0 {
    override fun invoke(left: dy0, element: dy0.a): dy0 {
        return when (element) {
            is dx0 -> left.W(element.q())
            else -> left.W(element)
        }
    }
}
