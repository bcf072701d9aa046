/*
 * Reads a URI's query parameters into a map and takes the path text before its first semicolon.
 */
package unnamed

import android.net.Uri
import android.net.UrlQuerySanitizer

object UriUtils {
    @JvmStatic
    fun getQueryParameters(uri: Uri): Map<String, String> {
        // If a name repeats, associate keeps its last value.
        return UrlQuerySanitizer(uri.toString()).parameterList.associate { it.mParameter to it.mValue }
    }

    @JvmStatic
    fun getFirstPathSegment(uri: Uri): String? {
        if (uri.path?.isBlank() == true) return null
        // A path such as "/a;b" gives "/a"; a blank or missing path gives null.
        return uri.path?.split(";")?.run {
            if (isNotEmpty()) get(0)
            else uri.path
        }
    }
}
