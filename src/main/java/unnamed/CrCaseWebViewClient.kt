package unnamed

import android.webkit.HttpAuthHandler
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Keeps the customer-relations case form in its web view and answers the form's sign-in
 * challenge with the booking's e-mail and the case secret.
 */
class CrCaseWebViewClient(private val crSecret: String, private val email: String) : WebViewClient() {

    override fun onReceivedHttpAuthRequest(view: WebView, handler: HttpAuthHandler, host: String, realm: String) {
        handler.proceed(email, crSecret)
    }
}
