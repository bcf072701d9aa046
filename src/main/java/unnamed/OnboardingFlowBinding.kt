package unnamed

import android.widget.ImageView
import android.widget.ProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView

/** The views of the onboarding_flow layout. */
class OnboardingFlowBinding(
    val root: ConstraintLayout,
    val container: FragmentContainerView,
    val image: ImageView,
    val progress: ProgressBar,
)
