package unnamed

import android.webkit.WebViewClient

/**
 * The e-voucher at url: the screen shows it; printing or e-mailing loads it again off screen with
 * the client that prints it or makes its PDF once loaded (online only).
 */
class EVoucherPresenter(val model: EVoucherModel, val url: String) : BasePresenter<EVoucherView>(0) {

    fun loadWithClient(client: WebViewClient) {
        val view = attachedView() ?: return
        if (!view.isOnline()) {
            view.showNetworkError()
            return
        }
        view.showPleaseWait()
        view.setBackgroundWebViewClient(client)
        view.loadBackgroundUrl(url)
    }
}
