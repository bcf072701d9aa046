package unnamed

import android.content.Context
import android.net.Uri

/** The deep-link navigator: a link is opened by the home-link handler (DeepLinkHandler2). */
class DefaultUriConsumer(private val context: Context) : UriConsumer {
    override fun onUriSelected(uri: Uri) = DeepLinkHandler2(context).openDeepLink(uri)
}
