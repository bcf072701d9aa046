package unnamed

import android.text.Spannable

/** The credit-card warning banner as its presenter fills it. */
interface CreditCardWarningContract {
    fun setBody(body: Spannable)

    fun setTitle(title: String)
}
