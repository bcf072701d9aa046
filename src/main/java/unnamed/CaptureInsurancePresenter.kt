package unnamed

import android.content.Context
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Hello

/**
 * Presenter of the insurance capture view: the customer's country of residence picks the postcode
 * rule and the keyboard (digits for Spain and the USA).
 */
class CaptureInsurancePresenter(
    val context: Context,
    val input: PostcodeInputHelper,
    val hello: Hello?
) : BasePresenter<CaptureInsuranceContract>(1) {
    val country: Country = Country.fromCode(hello?.cor)
    val messages = Messages()
    val tracker = Tracker()

    fun view(): CaptureInsuranceContract = attachedView!!

    override fun onViewAttached(view: CaptureInsuranceContract) {
        if (country == Country.OTHER) view.showTextKeyboard() else view.showNumericKeyboard()
    }

    inner class Messages {
        fun spanishMessage(): String = context.getString(R.string.androidp_preload_postcode_not_recognised)
        fun usMessage(): String = context.getString(R.string.androidp_preload_postcode_not_recognised)
    }

    inner class Tracker {
        /** Logs a postcode the rule refused. */
        fun report() {
            AnalyticsHelper.logEvent("CaptureInsurance", "PostcodeInvalid", country.name, "1")
        }
    }
}
