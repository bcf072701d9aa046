/*
 * Routes an incoming Intent's link to one of three handlers and reports the outcome through a
 * DeepLinkCallback. Intents that need no resolving fail at once. Https links whose authority is in
 * a fixed allow-list are continued asynchronously on the main dispatcher. All other links go
 * either to attribution or to the navigator, and both of those paths answer success synchronously.
 */
package unnamed

import android.content.Intent
import android.net.Uri

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

internal class DeepLinkHandler(
    navigator: DefaultUriConsumer,
    linkAttributionFlag: DefaultLinkAttributionFlag,
    linkAttributionClient: DefaultLinkAttributionClient,
) : DeepLinkProcessor {
    /**
     * The constructor takes concrete defaults, but the fields expose only their interfaces.
     */
    val navigator: UriConsumer = navigator
    val linkAttributionFlag: LinkAttributionFlag = linkAttributionFlag
    val linkAttributionClient: LinkAttributionClient = linkAttributionClient
    /**
     * SupervisorJob keeps one failed continuation from cancelling the scope, so later links can
     * still launch.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob(null))
    override fun handle(intent: Intent, callback: DeepLinkCallback) {
        if (!LinkUtils.needsResolving(intent)) {
            callback.onFailure()
            return
        }
        val originalUri = getDeepLinkUri(intent)
        val allowedDomains = listOf(
            "links.carhire.example",
            "app-links-attribution.eu-central-1.dev.linkhub.example",
            "app-links-attribution.eu-west-2.test.linkhub.example",
            "links-integration.carhire.example",
        )
        // A link with no authority never matches the list.
        if (originalUri.scheme == "https" && originalUri.authority.orEmpty() in allowedDomains) {
            val uri = getDeepLinkUri(intent)
            coroutineScope.launch {
                handleLinksDeepLinkContinuation(uri = uri, callback = callback)
            }
        } else {
            val deepLink = getDeepLinkUri(intent)
            if (linkAttributionClient.isAttributionLink(deepLink)) {
                linkAttributionClient.attribute(deepLink)
                callback.onSuccess()
            } else {
                navigator.onUriSelected(deepLink)
                callback.onSuccess()
            }
        }
    }

    companion object {
        // Falls back to an empty Uri when the intent carries no data.
        @JvmStatic
        fun getDeepLinkUri(intent: Intent): Uri = intent.data ?: Uri.parse("")
    }
}
