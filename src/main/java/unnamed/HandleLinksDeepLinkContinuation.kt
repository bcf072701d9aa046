/*
 * Resolves an incoming URI through the handler's link attribution flag, then either records
 * attribution for the result or passes it to the navigator, and reports the outcome to the
 * callback.
 */
package unnamed

import android.net.Uri

internal class HandleLinksDeepLinkContinuation(
    val handler: DeepLinkHandler,
    val uri: Uri,
    val callback: DeepLinkCallback,
) {
    suspend fun invoke() {
        // Any Throwable from resolving, attributing or navigating ends in onFailure and is not
        // rethrown.
        try {
            val applinkUri: Uri = handler.linkAttributionFlag.resolve(uri.toString())
            val linkAttributionClient: LinkAttributionClient = handler.linkAttributionClient
            // Each branch calls onSuccess only after its own step returns without throwing.
            if (linkAttributionClient.isAttributionLink(applinkUri)) {
                linkAttributionClient.attribute(applinkUri)
                callback.onSuccess()
            } else {
                handler.navigator.onUriSelected(applinkUri)
                callback.onSuccess()
            }
        } catch (ex: Throwable) {
            callback.onFailure()
        }
    }
}

/** The asynchronous branch of DeepLinkHandler.handle, for links on the link-attribution hosts. */
internal suspend fun DeepLinkHandler.handleLinksDeepLinkContinuation(uri: Uri, callback: DeepLinkCallback) =
    HandleLinksDeepLinkContinuation(this, uri, callback).invoke()
