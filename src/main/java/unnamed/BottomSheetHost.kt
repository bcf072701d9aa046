/*
 * Wires a sheet that starts hidden, a coroutine scope and a swappable content slot into one
 * BottomSheetDelegate, which the trip list screen drives, while the layout draws whatever
 * composable the delegate last stored.
 */
package unnamed

import androidx.activity.compose.BackHandler
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

/**
 * The trip list under a modal bottom sheet: the screen fills and opens the sheet through its
 * SheetDelegate; back or a tap outside closes it.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun BottomSheetHost(viewModel: TripListViewModel, onNavigateToAddBooking: () -> Unit, onNavigateToSearchScreen: () -> Unit) {
    val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
    val scope = rememberCoroutineScope()
    // Starts as an empty composable, so the sheet draws nothing until the first show stores
    // content.
    val currentBottomSheet = remember { mutableStateOf<@Composable () -> Unit>({}) }
    // Keyed on sheetState, so the same delegate and the same remembered scope and slot survive
    // recomposition; a new delegate is built only when the sheet state instance changes.
    val sheetDelegate = remember(sheetState) { BottomSheetDelegate(scope, currentBottomSheet, sheetState) }
    // Enabled only while the sheet is visible, so otherwise back presses go to the usual handlers.
    BackHandler(enabled = sheetState.isVisible) { sheetDelegate.hide() }
    // The toast host, built from the current context, is provided to both the sheet and the screen
    // beneath it.
    CompositionLocalProvider(LocalToastHost provides ToastHost(LocalContext.current)) {
        ModalBottomSheetLayout(sheetContent = { currentBottomSheet.value() }, sheetState = sheetState) {
            TripListScreen(viewModel, onNavigateToAddBooking, sheetDelegate, onNavigateToSearchScreen)
        }
    }
}
