/*
 * Clickable text span that opens an unsubscribe page in a custom tab, adding the context's
 * language code and any email address as query parameters.
 */
package unnamed

import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import com.syralor.handset.ui.MultipleSubscriptionsView

class UnsubscribeSpan(val view: MultipleSubscriptionsView) : ClickableSpan() {
    override fun onClick(widget: View) {
        view.context.apply {
            val preflang = ChangedFlagsKt.getLanguageCode(view.context)
            val builder = Uri.parse("https://www.vendor.example/Unsubscribe.do?adplat=android-app&appWebView=true")
                    .buildUpon()
                    .appendQueryParameter("preflang", preflang)

            // A null emailAddress leaves the email parameter off the URL.
            view.emailAddress?.let {
                builder.appendQueryParameter("email", it)
            }

            CustomTabsLauncher.launchCustomTab(this, builder.build())
        }
    }
}
