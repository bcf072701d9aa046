/*
 * Starts the touch-mode collector inside the given pointer scope.
 */
package unnamed

class UpdateSelectionTouchModeCoroutine(
    val onTouchModeChanged: (Boolean) -> Unit
) {

    suspend operator fun invoke(scope: PointerScope) {
        scope.runInScope(UpdateSelectionTouchModeCollector(onTouchModeChanged))
    }
}
