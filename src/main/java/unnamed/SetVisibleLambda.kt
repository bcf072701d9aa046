/*
 * Callback that marks the sheet state as visible and always returns true.
 */
package unnamed

class SetVisibleLambda(
    val sheetState: SheetState
) : () -> Boolean {
    override fun invoke(): Boolean {
        this.sheetState.setVisible(true)
        return true
    }
}
