package unnamed

import com.syralor.handset.model.response.gson.AppAmend

/**
 * The retention offer screen as its presenter (CoroutineHost) drives it.
 */
interface CancellationRetentionViewContract {
    fun dialPhoneNumber()
    fun navigateBack()
    fun openAmendment(appAmend: AppAmend)
    fun showCancellationFee(price: String)
    fun showLoading()
    fun hideLoading()
    fun hideOptions()
    fun showServerError()
    fun showNoNetworkError()
    fun wobbleIcon()
    fun showReference(reference: String)
    /** An OpenUrlAction or a NotAmendableAction. */
    fun handleAction(eb: Any)
    fun showOpeningTimes(openingTimes: String)
}
