package unnamed

import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BottomSheetDelegate(
    private val scope: CoroutineScope,
    private val style: MutableValue<Sheet.Style>,
    private val focusRequester: MutableValue<FocusHandle?>,
    private val currentBottomSheet: MutableValue<@Composable () -> Unit>,
    private val sheetState: ModalBottomSheetState
) : SheetHost {

    override fun closeSheet() {
        // The call runs in scope, so closeSheet returns before it finishes.
        scope.launch {
            sheetState.c()
        }
    }

    override fun showSheet(config: Sheet.Config) {
        focusRequester.value = null
        // Content and style are set before the launched sheetState call runs.
        currentBottomSheet.value = {
            SheetContent(config)
        }
        style.value = config.style

        scope.launch {
            // This runs after showSheet has returned.
            sheetState.d()
        }
    }
}
