/*
 * Decides whether a URI belongs to the home screen and, if it does, launches HomeActivity with the
 * URI as the intent data. A URI matches when its host equals one fixed host, or when
 * AppState.isDeepLink accepts it and its first path segment is "Home.do" in any letter case.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.syralor.handset.home.HomeActivity

class HomeDeepLinkHandler(val context: Context) : DeepLinkListener {
    override fun openDeepLink(uri: Uri) {
        if (isHomeDeepLink(uri)) {
            val intent = Intent(this.context.applicationContext, HomeActivity::class.java)
            intent.data = uri
            // Assigning flags replaces any earlier ones. NEW_TASK is required when startActivity
            // is called from a non-Activity context.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            this.context.startActivity(intent)
        }
    }

    override fun isHomeDeepLink(uri: Uri): Boolean {
        if (uri.host != "deeplinks.example") {
            // For example, an accepted URI with path "/home.do/x" matches because the comparison
            // ignores case, while an accepted URI with no path segments does not.
            if (!AppState.isDeepLink(uri) || uri.pathSegments.size <= 0 || !"Home.do".equals(uri.pathSegments[0], ignoreCase = true)) {
                return false
            }
        }
        return true
    }

}
