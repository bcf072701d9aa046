package unnamed

import android.content.Context
import android.net.Uri

/** The deep-link navigator: a link is opened by the home-link handler (HomeDeepLinkHandler). */
class DefaultUriConsumer(private val context: Context) : UriConsumer {
    override fun onUriSelected(uri: Uri) = HomeDeepLinkHandler(context).openDeepLink(uri)
}
