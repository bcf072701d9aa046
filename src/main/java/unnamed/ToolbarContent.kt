package unnamed

import android.app.Activity
import androidx.compose.runtime.Composable

/**
 * A stored navigate-up callback is passed to the toolbar on every composition.
 */
class ToolbarContent(private val onNavigateUp: () -> Unit) {
    private var title = ""

    /** An activity's toolbar: its title, navigating up goes back from it. */
    constructor(activity: Activity) : this({ activity.onBackPressed() }) {
        title = activity.title?.toString().orEmpty()
    }

    /**
     * Lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        TopBar(title = title, onNavigateBack = onNavigateUp)
    }
}
