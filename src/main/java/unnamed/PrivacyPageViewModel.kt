/*
 * Drives the privacy page. The state is built once from the page content, and each event becomes a
 * stored acceptance, an effect or a logged page view.
 */
package unnamed

import android.net.Uri
import com.syralor.components.entities.events.request.PageViewEvent
import com.syralor.components.entities.events.request.PageViewParameters
import com.syralor.components.entities.onboarding.PagePrivacy

internal class PrivacyPageViewModel(
    @JvmField val page: PagePrivacy,
    @JvmField val onboardingStorage: StringHistory,
    @JvmField val pageLogger: PageViewListener
) : StateViewModel<PrivacyState, PrivacyEffect, PrivacyEvent>() {
    init {
        this.setState(PrivacyState(page.content))
    }

    /**
     * Events that match none of the three branches are ignored.
     */
    fun onEvent(event: PrivacyEvent): Unit {
        if (event == PrivacyEvent.AcceptClicked) {
            // The identifier is appended before Done is sent, so it is already stored when the
            // effect goes out.
            this.onboardingStorage.append(this.page.identifier)
            this.sendEffect(PrivacyEffect.Done)
        } else if (event is PrivacyEvent.LinkClicked) {
            this.sendEffect(PrivacyEffect.OpenLink(Uri.parse(event.url)))
        } else if (event == PrivacyEvent.Viewed) {
            this.pageLogger.onPageView(PageViewEvent(PageViewParameters(this.page.identifier)))
        }
    }
}
