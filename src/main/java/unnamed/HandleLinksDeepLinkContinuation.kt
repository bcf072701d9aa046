package unnamed

import android.net.Uri

class HandleLinksDeepLinkContinuation(
    val handler: DeepLinkManagerImpl,
    val uri: Uri,
    val callback: DeepLinkManager.Callback,
) {
    /**
     * Resolves the URI, then lets the attribution client handle it when it can, else the navigator
     * opens it.
     */
    suspend fun invoke() {
        try {
            val applinkUri: Uri = handler.linkAttributionFlag.resolve(uri.toString())
            val linkAttributionClient: LinkAttributionClient = handler.linkAttributionClient
            if (linkAttributionClient.canHandle(applinkUri)) {
                linkAttributionClient.handle(applinkUri)
                callback.onSuccess()
            } else {
                handler.navigator.open(applinkUri)
                callback.onSuccess()
            }
        } catch (ex: Throwable) {
            // Any throw from resolve, handle or open ends here, so onSuccess is skipped.
            callback.onError()
        }
    }
}
