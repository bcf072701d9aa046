package unnamed

import android.content.Intent

/** Takes the link of a VIEW intent and reports through the callback once it is handled. */
interface DeepLinkProcessor {
    fun handle(intent: Intent, callback: DeepLinkCallback)
}
