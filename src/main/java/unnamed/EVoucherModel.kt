package unnamed

import android.content.Context

/** What the user does with the e-voucher (print it, or e-mail it as a PDF), for analytics. */
class EVoucherModel(private val context: Context) {

    private fun track(action: String) =
            AppDatabase.getInstance(context).dao().trackEvent("EvoucherContractWebView", action, "Evoucher", null)

    fun onPrintSelected() = track("Print")

    fun onEmailSelected() = track("Email")
}
