/*
 * Robolectric tests of the OnboardingFlow activity, with the test backend started before each
 * test. The start helper builds, sets up and shows the activity, idleUntil steps the main looper
 * until a condition holds, and page() reads the fragment in flow_fragment_container. The first
 * test picks a region, accepts the privacy page and checks the returned country. The second runs
 * the flow once, then starts it again and expects an immediate finish with no result intent.
 */
package com.syralor.onboarding.core.presentation

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.Button
import android.widget.ListView
import com.syralor.backend.TestBackend
import com.syralor.components.entities.onboarding.region.Country
import com.syralor.onboarding.R
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import unnamed.PrivacyPageFragment
import unnamed.RegionPageFragment

/** The first-run onboarding against the backend stand-in, as the splash starts it. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {

    @Before
    fun backend() {
        TestBackend.start()
    }

    private fun start(): OnboardingFlow {
        val intent = Intent(RuntimeEnvironment.getApplication(), OnboardingFlow::class.java)
        return Robolectric.buildActivity(OnboardingFlow::class.java, intent).setup().visible().get()
    }

    /**
     * Up to 300 rounds, each advancing the main looper by 100 ms of simulated time and then
     * sleeping 20 ms of real time for background work. On timeout it returns quietly, leaving the
     * asserts that follow to fail.
     */
    private fun idleUntil(done: () -> Boolean) {
        repeat(300) {
            if (done()) return
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    private fun OnboardingFlow.page() = supportFragmentManager.findFragmentById(R.id.flow_fragment_container)

    @Test
    fun aChosenRegionAndTheAcceptedPrivacyNoticeEndTheFlowWithThatCountry() {
        val flow = start()
        // The safe-call chain counts a missing page, view, list or adapter as 0 rows, so the wait
        // continues until the regions have loaded.
        idleUntil { (flow.page()?.view?.findViewById<ListView>(R.id.regionList)?.adapter?.count ?: 0) > 0 }
        assertTrue(flow.page() is RegionPageFragment)
        val list = flow.page()!!.requireView().findViewById<ListView>(R.id.regionList)
        val names = (0 until list.adapter.count).map { list.adapter.getItem(it) }
        // the BFF's regions: the suggested one, then all by name, each once
        assertEquals(listOf("United Kingdom", "Australia", "Canada", "Germany", "Ireland", "Spain", "Switzerland", "United States"), names)
        // The suggested region at index 0 starts checked.
        assertEquals(0, list.checkedItemPosition)

        // Germany is found by its position in the loaded names, so the order the backend returns
        // does not matter here.
        list.setItemChecked(names.indexOf("Germany"), true)
        flow.page()!!.requireView().findViewById<Button>(R.id.regionConfirm).performClick()
        // Waits until the privacy page is resumed, not merely added, so its view exists before the
        // button is looked up.
        idleUntil { flow.page() is PrivacyPageFragment && flow.page()!!.isResumed }
        val accept = flow.page()!!.requireView().findViewById<Button>(R.id.privacyAccept)
        assertEquals("Accept and continue", accept.text)
        accept.performClick()
        idleUntil { flow.isFinishing }

        assertTrue(flow.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(flow).resultCode)
        val country = shadowOf(flow).resultIntent.getParcelableExtra<Country>("extra.country")!!
        // The check relies on Country's equals comparing the code, id and name together.
        assertEquals(Country("DE", "region-de", "Germany"), country)
    }

    @Test
    fun pagesAcceptedOnceAreNotShownAgainAndTheFlowEndsWithoutACountry() {
        val first = start()
        idleUntil { (first.page()?.view?.findViewById<ListView>(R.id.regionList)?.adapter?.count ?: 0) > 0 }
        // Confirms the preselected first region unchanged.
        first.page()!!.requireView().findViewById<Button>(R.id.regionConfirm).performClick()
        idleUntil { first.page() is PrivacyPageFragment && first.page()!!.isResumed }
        first.page()!!.requireView().findViewById<Button>(R.id.privacyAccept).performClick()
        idleUntil { first.isFinishing }

        // A second activity in the same test sees the choices the first run stored, so it finishes
        // on its own.
        val again = start()
        idleUntil { again.isFinishing }
        assertTrue(again.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(again).resultCode)
        // Because no page was shown, the result is RESULT_OK with no intent and so no country.
        assertNull(shadowOf(again).resultIntent)
    }
}
