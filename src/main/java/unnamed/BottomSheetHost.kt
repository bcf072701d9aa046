package unnamed

import androidx.compose.runtime.Composable

@Composable
fun BottomSheetHost(viewModel: SheetViewModel) {
    val sheetState = rememberSheetState(null, SheetValueConfirmation, true)
    // This effect restarts whenever a different sheetState instance is remembered.
    launchedEffect(sheetState) {
        syncSheetState(sheetState, viewModel)
    }
    ContentSurface {
        SheetBody(sheetState, viewModel)
    }
}
