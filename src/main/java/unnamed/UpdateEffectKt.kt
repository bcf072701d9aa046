package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.CoroutineScope

@Composable
fun updateEffect(key: Any, block: suspend CoroutineScope.() -> Unit) {
    // Remembered so the flag survives recomposition; leaving composition forgets it, so re-entry
    // skips again.
    val initialized = remember { mutableStateOf(false) }
    LaunchedEffect(key) {
        // The first launch only marks the effect as initialized; later key changes run the block.
        if (initialized.value) {
            block()
        } else {
            initialized.value = true
        }
    }
}
