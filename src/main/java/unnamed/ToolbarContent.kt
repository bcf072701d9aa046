package unnamed

import androidx.compose.runtime.Composable
import com.syralor.components.R

/**
 * A stored navigate-up callback is passed to the toolbar on every composition.
 */
class ToolbarContent(private val onNavigateUp: () -> Unit) {

    /**
     * Lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        SyralorToolbar(title = R.string.Components_ContactUs_Toolbar_Title.getString(), true, onNavigateUp = onNavigateUp)
    }
}
