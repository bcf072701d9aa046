/*
 * Turns pointer events into hover interactions on an InteractionEmitter. onTouchEvent launches
 * emitEnter or emitExit, and currentEnter keeps the open HoverEnter so that each HoverExit refers
 * to it and a second enter is skipped. onDetach and s1 both call emitCancel to close any open
 * hover.
 */
package unnamed

import androidx.compose.ui.Modifier

class HoverableNode : Modifier.Node(), TouchEventHandler {
    lateinit var interactionSource: InteractionEmitter
    var currentEnter: HoverEnter? = null

    override fun onDetach() {
        emitCancel()
    }

    override fun onTouchEvent(pointerEvent: PointerEventState, pass: PointerPass, bounds: Long) {
        // Only the Main pass is handled; other passes emit nothing.
        if (pass == PointerPass.Main) {
            val type = pointerEvent.type
            // Type 4 starts the hover, type 5 ends it.
            if (SharedUtils.isEqual(type, 4)) {
                launchCoroutine(this.n1()) { emitEnter() }
            } else if (SharedUtils.isEqual(type, 5)) {
                launchCoroutine(this.n1()) { emitExit() }
            }
        }
    }

    override fun s1() {
        emitCancel()
    }

    /**
     * Uses tryEmit because this function is not suspending and runs from onDetach. Clearing the
     * field makes a later emitExit emit nothing.
     */
    fun emitCancel() {
        val currentEnter = this.currentEnter
        if (currentEnter != null) {
            this.interactionSource.tryEmit(HoverExit(currentEnter))
            this.currentEnter = null
        }
    }

    suspend fun emitEnter() {
        if (this.currentEnter == null) {
            val enter = HoverEnter()
            this.interactionSource.emit(enter)
            this.currentEnter = enter
        }
    }

    suspend fun emitExit() {
        val currentEnter = this.currentEnter
        if (currentEnter != null) {
            this.interactionSource.emit(HoverExit(currentEnter))
            this.currentEnter = null
        }
    }
}
