package unnamed

import android.net.Uri

/** Tells attribution links apart and reports them instead of opening them. */
interface LinkAttributionClient {
    fun isAttributionLink(uri: Uri): Boolean
    fun attribute(uri: Uri)
}
