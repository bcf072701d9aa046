/*
 * Declares gesture callbacks from down through selection updates to end or cancel; onPointerMove
 * and onHoldStart default to doing nothing.
 */
package unnamed

interface GestureCallbacks {
    fun onDown()
    fun onStartSelection(state: qy5, options: bg2, listener: lw5, handler: ny5.a)
    fun onSelectionUpdate(oldState: qy5, newState: qy5)
    fun onEnd()
    fun onCancel()
    fun onPointerMove(area: zl4) {}
    fun onHoldStart(state: qy5, mapping: pu3, layout: jz5, transform: mw5, firstArea: zl4, secondArea: zl4) {}
}
