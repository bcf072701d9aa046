/*
 * Makes one suspend call, vs5.d, on lazyListState.z with start velocity 0 and a spec from
 * uh.b(400f, 0.5f, 1).
 */
package unnamed

class LazyListScrollContinuation(private val lazyListState: LazyListState) {
    suspend fun invokeSuspend() {
        val animatedOffset: vh<Float, bi> = lazyListState.z
        val initialVelocity = 0f
        val animationSpec: wm5 = uh.b(
            400f,
            0.5f,
            1
        )
        vs5.d(animatedOffset, initialVelocity, animationSpec, true, null)
    }
}
