/*
 * Reports the highlighted flag of the first batch pointer whose id matches, or false when none
 * does.
 */
package unnamed

class ItemHighlightChecker(
    val stateFlow: LongArrayMap<PointerState>,
    val state: PointerEventBatch,
) {
    fun isHighlighted(focusedDate: Long): Boolean {
        val pointer = state.pointers.firstOrNull { PointerIds.equal(it.id, focusedDate) }
        return (pointer?.highlighted ?: false)
    }



}
