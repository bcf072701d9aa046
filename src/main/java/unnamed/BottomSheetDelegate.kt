package unnamed

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
class BottomSheetDelegate(
    private val scope: CoroutineScope,
    private val currentBottomSheet: MutableState<@Composable () -> Unit>,
    private val sheetState: ModalBottomSheetState
) : SheetDelegate {

    override fun hide() {
        // The call runs in scope, so hide returns before it finishes.
        scope.launch {
            sheetState.hide()
        }
    }

    override fun show(content: SheetContent) {
        // Content is set before the launched sheetState call runs.
        currentBottomSheet.value = (content as SheetContent.BottomSheetContent).content

        scope.launch {
            // This runs after show has returned.
            sheetState.show()
        }
    }
}
