package unnamed

import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the customer-relations case form in its web view and answers the form's sign-in
 * challenge from the form's own host with the booking's e-mail and the case secret; other
 * hosts' challenges are cancelled.
 */
class CrCaseWebViewClient(private val crSecret: String, private val email: String, private val caseHost: String?) : WebViewClient() {

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        if (host.equals(caseHost, ignoreCase = true)) handler.proceed(email, crSecret) else handler.cancel()
    }
}
