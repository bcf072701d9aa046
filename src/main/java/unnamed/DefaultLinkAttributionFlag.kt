package unnamed

import android.net.Uri

/**
 * Stand-in for the link-attribution service that resolves the app's short links (an attribution
 * service can't be had here): a link stands for itself.
 */
class DefaultLinkAttributionFlag : LinkAttributionFlag {
    override suspend fun resolve(link: String): Uri = Uri.parse(link)
}
