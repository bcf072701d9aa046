/*
 * Runs the animatable toward an lu3 built from the packed position, passing v75.d and null to
 * runAnimation.
 */
package unnamed

class AnimateMagnifierPositionCoroutine(
    private val animatable: AnimatableState<lu3, ci>,
    private val position: Long
) {
    suspend fun invokeSuspend() {
        val offset = lu3(position)
        animatable.runAnimation(offset, v75.d, null)
    }
}
