package unnamed

import android.net.Uri

/** Opens the links that lead to the home screen. */
interface DeepLinkListener {
    fun openDeepLink(uri: Uri)
    fun isHomeDeepLink(uri: Uri): Boolean
}
