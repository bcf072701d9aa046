/*
 * Picks HalfExpanded when the anchors read from sheetState.c contain it, otherwise Expanded, and
 * passes that value to sheetState.b.
 */
package unnamed

class OpenSheetCoroutine(private val delegate: BottomSheetDelegate) {

    suspend operator fun invoke() {
        val sheetState = delegate.sheetState
        val targetValue = sheetState.c.anchors()
        sheetState.b(
            if (!targetValue.contains(yi3.HalfExpanded)) {
                yi3.Expanded
            } else {
                yi3.HalfExpanded
            }
        )
    }

}
