package unnamed

import android.content.Intent
import android.webkit.WebResourceRequest

/**
 * The intent a web page's link opens outside the web view: a phone number (tel:) dials and an
 * e-mail address (mailto:) composes; any other link stays in the web view (null).
 */
fun WebResourceRequest.getIntent(): Intent? = when (url.scheme) {
    "tel" -> Intent(Intent.ACTION_DIAL, url)
    "mailto" -> Intent(Intent.ACTION_SENDTO, url)
    else -> null
}
