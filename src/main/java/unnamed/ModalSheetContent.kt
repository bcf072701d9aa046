/*
 * Composable body of a modal bottom sheet that hosts the trip list. It reads the screen controller
 * from a composition local, installs a back handler tied to the sheet's current value, and renders
 * TripListScreen from the fragment's current UI state.
 */
package unnamed

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi

class ModalSheetContent(val sheetState: ModalBottomSheetState, val holder: TripListFragment) : LambdaBase(2), Function2<Composer, Int, Unit> {
    @OptIn(InternalComposeApi::class)
    override fun invoke(composer: Composer, changed: Int) {
        // Skips this body when the change bits report nothing changed and the composer allows
        // skipping.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            composer.startReplaceableGroup(1535425912)
            val controller = composer.consume(ScreenControllerLocals.LocalScreenController)
            composer.endReplaceableGroup()
            val sheetValue = sheetState.d()
            SheetBackHandler(sheetValue, SheetStateCallback(controller), composer, 0, 0)
            val defaultValue = TripListFragment.DEFAULT_VALUE
            TripListScreen(holder.uiState.value, TripListEventHandler(holder), controller, ActivityLaunchAction(holder), composer, 520)
        }
    }
}
