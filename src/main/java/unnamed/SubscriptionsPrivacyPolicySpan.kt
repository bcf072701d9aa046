package unnamed

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.syralor.handset.ui.MultipleSubscriptionsView

/** The subscriptions disclaimer's privacy-policy link: the policy opens in a custom tab. */
class SubscriptionsPrivacyPolicySpan(private val host: MultipleSubscriptionsView) : ClickableSpan() {
    override fun onClick(widget: View) {
        CustomTabsLauncher.launchCustomTab(host.context, Uri.parse("https://www.vehiclehire.example/PrivacyPolicy.do"))
    }
}
