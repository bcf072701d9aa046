/*
 * Re-enters a suspended anchoredDrag call: invokeSuspend stores the resumed result, sets the sign
 * bit of label, then calls owner.anchoredDrag again with this continuation.
 */
package unnamed

class AnchoredDragContinuation(
    val owner: AnchoredDraggableState<Any?>,
    completion: Continuation<Any?>,
) : ContinuationImpl(completion) {
    var savedState: AnchoredDraggableState<*>? = null
    var result: Any? = null
    var label: Int = 0

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        label = label or Integer.MIN_VALUE
        return owner.anchoredDrag(null, null, null, this)
    }
}
