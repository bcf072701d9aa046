package unnamed

import android.webkit.WebViewClient

/** The e-voucher screen (EVoucherActivity) as its presenter drives it. */
interface EVoucherView {
    fun showPleaseWait()
    fun setBackgroundWebViewClient(client: WebViewClient?)
    fun loadBackgroundUrl(url: String)
    fun loadVoucherUrl(url: String)
    fun showNetworkError()
    fun isOnline(): Boolean
}
