/*
 * Toggles an onboarding screen between loading and content. While loading, the progress bar and
 * image are shown and the fragment container is gone; otherwise the reverse.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.fragment.app.FragmentContainerView
import com.syralor.onboarding.core.presentation.OnboardingFlow

class LoadingVisibilityHandler(private val flow: OnboardingFlow) : (Any?) -> Unit {
    override fun invoke(state: Any?) {
        // Any state that is not a LoadingState, including null, makes this cast throw.
        val isLoading = (state as LoadingState).isLoading
        if (isLoading) {
            (flow.binding.progress as ProgressBar).setVisibility(View.VISIBLE)
            (flow.binding.image as ImageView).setVisibility(View.VISIBLE)
            (flow.binding.container as FragmentContainerView).setVisibility(View.GONE)
        } else {
            (flow.binding.progress as ProgressBar).setVisibility(View.GONE)
            (flow.binding.image as ImageView).setVisibility(View.GONE)
            (flow.binding.container as FragmentContainerView).setVisibility(View.VISIBLE)
        }
    }
}
