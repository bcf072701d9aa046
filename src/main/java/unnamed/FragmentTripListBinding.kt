package unnamed

import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView

/** View binding of layout fragment_trip_list_compose (the components' fragment_trip_list). */
class FragmentTripListBinding(
    val root: FrameLayout,
    val composeView: ComposeView,
    val fragmentContainerTripList: FrameLayout,
)
