package unnamed

import android.os.Looper
import com.syralor.backend.TestBackend
import com.syralor.components.entities.events.request.PageViewEvent
import com.syralor.components.entities.onboarding.region.Country
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * J03's flow as OnboardingFlow makes it (PresenterFactory with OnboardingModule), against the
 * backend stand-in; the screen itself waits for the base chain.
 */
@RunWith(RobolectricTestRunner::class)
class OnboardingViewModelTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    private fun flow(): OnboardingViewModel = PresenterFactory(
        OnboardingModule.repository, OnboardingModule.onboardingStorage, OnboardingModule.analytics
    ).create(OnboardingViewModel::class.java)

    private fun OnboardingViewModel.next(): OnboardingEvent {
        repeat(300) {
            result.value?.getContentIfNotHandled()?.let { return it }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        throw AssertionError("no onboarding event")
    }

    @Test
    fun theRegionPageThenThePrivacyPageEndWithTheChosenCountryAndAreNotAskedAgain() {
        val flow = flow()
        val region = flow.next() as OnboardingEvent.ShowRegionPage
        assertEquals("Where do you live?", region.pageRegion.content.header.title)
        val germany = Country("DE", "region-de", "Germany")
        flow.onRegionChosen(region.pageRegion, germany)
        val privacy = flow.next() as OnboardingEvent.ShowPrivacyPage
        assertEquals("Accept and continue", privacy.pagePrivacy.content.footer.cta)
        val page = PrivacyPageViewModel(privacy.pagePrivacy, OnboardingModule.onboardingStorage, object : PageViewListener {
            override fun onPageView(event: PageViewEvent) = Unit
        })
        page.onEvent(PrivacyEvent.AcceptClicked)
        assertEquals(PrivacyEffect.Done, page.effects.value?.getContentIfNotHandled())
        flow.onPrivacyAccepted()
        assertEquals(OnboardingEvent.Finish(germany), flow.next())
        assertTrue(!flow.progress.value!!.isLoading)

        assertEquals(OnboardingEvent.Finish(null), flow().next())
    }
}
