package unnamed

import android.app.Activity
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable

/**
 * A stored navigate-up callback is passed to the toolbar on every composition.
 */
class ToolbarContent(private val onNavigateUp: () -> Unit) {
    private var title = ""
    private var hostHasActionBar = false

    /**
     * An activity's toolbar: its title, navigating up goes back from it. An activity whose window
     * brings an action bar (home, whose hamburger opens the drawer) keeps that one bar: none is
     * drawn here.
     */
    constructor(activity: Activity) : this({ activity.onBackPressed() }) {
        title = activity.title?.toString().orEmpty()
        hostHasActionBar = (activity as? AppCompatActivity)?.supportActionBar != null
    }

    /**
     * Lets an instance be called like a composable function.
     */
    @Composable
    operator fun invoke() {
        if (!hostHasActionBar) {
            TopBar(title = title, onNavigateBack = onNavigateUp)
        }
    }
}
