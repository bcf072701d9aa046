/*
 * Fragment that renders the privacy page from its view model's state and sends clicks back to it
 * as events. The local view model comes from a hand-written factory. The factory gives it the
 * parcelable page from the fragment arguments, the onboarding storage and a listener that logs
 * page views. State updates rewrite the benefits, disclaimer and button text. One-shot effects
 * either tell the activity-scoped flow model the page was accepted or open the link in a viewing
 * activity.
 */
package unnamed

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.components.entities.common.LinkContent
import com.syralor.components.entities.events.request.PageViewEvent
import com.syralor.components.entities.onboarding.PagePrivacy
import com.syralor.onboarding.R

/**
 * The onboarding's privacy page: the notice's benefits and disclaimer (its link opens) and the
 * accept button; accepting records the page (PrivacyPageViewModel) and hands on to the flow.
 */
class PrivacyPageFragment : Fragment(R.layout.onboarding_privacy_page) {

    private val flowViewModel: OnboardingViewModel by activityViewModels()

    /**
     * The factory reads the arguments only when the view model is first created. The fragment must
     * carry an extra.privacy-page parcelable by then, or the !! throws.
     */
    internal val viewModel = viewModels<PrivacyPageViewModel> {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST", "DEPRECATION")
            override fun <T : ViewModel> create(modelClass: Class<T>): T = PrivacyPageViewModel(
                requireArguments().getParcelable("extra.privacy-page")!!,
                OnboardingModule.onboardingStorage,
                object : PageViewListener {
                    override fun onPageView(event: PageViewEvent) {
                        Log.i("PageView", event.parameters.toString())
                    }
                },
            ) as T
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val model = viewModel.value
        // The observer is tied to the view lifecycle, so it stops with the view and is added again
        // for each new view.
        model.state.observe(viewLifecycleOwner) { state ->
            view.findViewById<TextView>(R.id.privacyBenefits).text =
                state.content.benefits.joinToString("\n") { "\u2713 " + it.title }
            view.findViewById<TextView>(R.id.privacyDisclaimer).text = state.content.footer.disclaimer.contentText()
            view.findViewById<Button>(R.id.privacyAccept).text = state.content.footer.cta
        }
        model.effects.observe(viewLifecycleOwner, EventObserver { effect ->
            when (effect) {
                PrivacyEffect.Done -> flowViewModel.onPrivacyAccepted()
                is PrivacyEffect.OpenLink -> startActivity(Intent(Intent.ACTION_VIEW, effect.uri))
            }
        })
        view.findViewById<Button>(R.id.privacyAccept).setOnClickListener { model.onEvent(PrivacyEvent.AcceptClicked) }
        view.findViewById<TextView>(R.id.privacyDisclaimer).setOnClickListener {
            // Only the first LinkContent in the disclaimer is opened. If the disclaimer has none,
            // the tap does nothing.
            model.page.content.footer.disclaimer.filterIsInstance<LinkContent>().firstOrNull()
                ?.let { model.onEvent(PrivacyEvent.LinkClicked(it.url)) }
        }
        // This is sent each time the view is created, including after recreation.
        model.onEvent(PrivacyEvent.Viewed)
    }
}
