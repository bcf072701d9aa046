package unnamed

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * Where the onboarding flow shows its pages (the container in its fragment manager), with the
 * flow's close and retry actions.
 */
class FlowNavigator(
    val fragmentManager: FragmentManager,
    val containerId: Int,
    val context: Context,
    val close: () -> Unit,
    val retry: () -> Unit,
)
