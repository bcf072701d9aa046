package unnamed

import android.content.Context
import android.net.Uri
import com.adjust.sdk.Adjust

/**
 * Stand-in for the link-attribution client (an attribution service can't be had here): no link is
 * taken as an attribution link, so each is opened; a link handed to it is reported to Adjust.
 */
class DefaultLinkAttributionClient(private val context: Context) : LinkAttributionClient {
    override fun isAttributionLink(uri: Uri): Boolean = false

    override fun attribute(uri: Uri) = Adjust.appWillOpenUrl(uri, context)
}
