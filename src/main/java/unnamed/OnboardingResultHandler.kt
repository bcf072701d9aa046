/*
 * Turns onboarding events into navigation on the flow. The privacy and region events swap a page
 * fragment into the router's container, while finish and cancel set the activity result and close
 * the flow. Each page fragment is first looked up by its tag and is created with the page data as
 * arguments only when absent. An existing instance is therefore reused with its original
 * arguments. Both page transactions are added to the back stack, so back navigation returns to the
 * previous screen. Events matching none of the four cases are ignored.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.syralor.components.entities.onboarding.PagePrivacy
import com.syralor.components.entities.onboarding.PageRegion
import com.syralor.onboarding.core.presentation.OnboardingFlow

internal class OnboardingResultHandler(
    private val flow: OnboardingFlow,
) : (OnboardingEvent) -> Unit {
    override fun invoke(result: OnboardingEvent) {
        if (result is OnboardingEvent.ShowPrivacyPage) {
            val router = flow.router
            val pagePrivacy: PagePrivacy = result.pagePrivacy
            val fragmentManager: FragmentManager = router.fragmentManager
            val transaction = fragmentManager.beginTransaction()
            var fragment: Fragment? = fragmentManager.findFragmentByTag("tag.privacy.page.fragment")
            if (fragment == null) {
                fragment = PrivacyPageFragment()
                val bundle = Bundle()
                bundle.putParcelable("extra.privacy-page", pagePrivacy)
                fragment.arguments = bundle
            }
            transaction.replace(router.containerId, fragment, "tag.privacy.page.fragment")
            transaction.addToBackStack(null)
            transaction.commit()
        } else if (result is OnboardingEvent.Finish) {
            with(flow) {
                // When a country is present it is attached as extra.country. A null country yields
                // RESULT_OK with no data intent.
                result.country?.run {
                    val intent = Intent()
                    intent.putExtra("extra.country", this)
                    setResult(Activity.RESULT_OK, intent)
                } ?: run {
                    setResult(Activity.RESULT_OK)
                }
                finish()
            }
        } else if (result is OnboardingEvent.ShowRegionPage) {
            val router = flow.router
            val pageRegion: PageRegion = result.pageRegion
            val fragmentManager: FragmentManager = router.fragmentManager
            val transaction = fragmentManager.beginTransaction()
            var fragment: Fragment? = fragmentManager.findFragmentByTag("tag.region.page.fragment")
            if (fragment == null) {
                fragment = RegionPageFragment()
                val bundle = Bundle()
                bundle.putParcelable("extra.region_page", pageRegion)
                fragment.arguments = bundle
            }
            transaction.replace(router.containerId, fragment, "tag.region.page.fragment")
            transaction.addToBackStack(null)
            transaction.commit()
        } else if (result == OnboardingEvent.Cancel) {
            with(flow) {
                setResult(Activity.RESULT_CANCELED)
                finish()
            }
        }
    }
}
