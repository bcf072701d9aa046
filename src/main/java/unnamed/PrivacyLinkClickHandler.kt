/*
 * Opens privacy links in a custom tab. Only OpenPrivacyPolicy and DoNotSellMyData carry a URL; any
 * other effect is ignored.
 */
package unnamed

import android.net.Uri
import com.syralor.handset.navigationDrawer.privacy.PrivacyEffect
import com.syralor.handset.navigationDrawer.privacy.PrivacyMenuActivity

class PrivacyLinkClickHandler(private val activity :PrivacyMenuActivity) : (PrivacyEffect) -> Unit {

    override fun invoke(effect: PrivacyEffect) {
        val url = when (effect) {
            is PrivacyEffect.OpenPrivacyPolicy -> effect.url
            is PrivacyEffect.DoNotSellMyData -> effect.url
            else -> null
        }
        if (url!=null) {
            CustomTabsLauncher.launchCustomTab(activity, Uri.parse(url))
        }
    }
}
