/*
 * Hosts the onboarding screens in one activity. onCreate binds the inflated layout by hand, hands
 * fragment navigation to a FlowNavigator on the container view, and wires the view model's
 * progress and result streams to handlers that receive this activity. The window is set to draw
 * behind the system bars both before creation and on every resume, and back presses are ignored.
 */
package com.syralor.onboarding.core.presentation

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBindings
import com.syralor.onboarding.R
import unnamed.BaseActivity
import unnamed.EventObserver
import unnamed.FlowNavigator
import unnamed.LoadingVisibilityHandler
import unnamed.OnboardingFlowBinding
import unnamed.OnboardingModule
import unnamed.OnboardingResultHandler
import unnamed.OnboardingViewModel
import unnamed.PresenterFactory

class OnboardingFlow :
    BaseActivity(R.layout.onboarding_flow) {

    lateinit var binding: OnboardingFlowBinding
    lateinit var router: FlowNavigator
    /**
     * Created lazily on first access, which is the progress observer setup in onCreate, through a
     * factory fed from OnboardingModule.
     */
    private val viewModel: OnboardingViewModel by viewModels {
        PresenterFactory(
            OnboardingModule.repository,
            OnboardingModule.onboardingStorage,
            OnboardingModule.analytics
        )
    }

    override fun onBackPressed() {
        // Prevent system handler from popping activity from back stack
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        // Turning off decor fitting lets content draw under the status and navigation bars;
        // onResume applies it again.
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(
                window, false)
        }
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(R.layout.onboarding_flow, null, false)
        // Id of the view that is reported when a required child view is missing
        var missingId = R.id.flow_fragment_container
        // Each lookup first sets missingId, so the exception below names the first child not
        // found. For example, it names imageLogo when the container exists but the logo does not.
        val fragmentContainer = ViewBindings.findChildViewById<View>(view, missingId) as FragmentContainerView?
        if (fragmentContainer != null) {
            missingId = R.id.imageLogo
            val imageLogo = ViewBindings.findChildViewById<View>(view, missingId) as ImageView?
            if (imageLogo != null) {
                missingId = R.id.progress_bar
                val progressBar = ViewBindings.findChildViewById<View>(view, missingId) as ProgressBar?
                if (progressBar != null) {
                    // The cast throws ClassCastException if the layout root is not a
                    // ConstraintLayout.
                    val root = view as ConstraintLayout
                    binding = OnboardingFlowBinding(root, fragmentContainer, imageLogo, progressBar)
                    setContentView(root)
                    // The router receives the same container id the binding checked, plus close
                    // and retry handlers bound to this activity.
                    router = FlowNavigator(supportFragmentManager, R.id.flow_fragment_container, applicationContext,
                        CloseHandler(this), RetryHandler(this)
                    )

                    viewModel.progress.observe(this, LoadingVisibilityHandler(this))
                    // Results are wrapped in EventObserver before reaching
                    // OnboardingResultHandler, while progress goes straight to
                    // LoadingVisibilityHandler.
                    viewModel.result.observe(this, EventObserver(OnboardingResultHandler(this)))
                    return
                }
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        if (window != null) {
            WindowCompat.setDecorFitsSystemWindows(
                window, false)
        }
    }

    companion object {
        @JvmField
        val defaultFlag = 0
    }
}
