/*
 * View contract for a presenter: progress and loading, messages and warnings, amendment details,
 * actions, URLs, errors, refresh and closing.
 */
package unnamed

import com.syralor.handset.model.response.gson.AppAmend

interface PresenterView : BaseView {

    fun close()

    fun showWarning(message: String)

    fun showMessage(message: String)

    fun showProgress()

    fun hideProgress()

    fun showDetails(amend: AppAmend)

    fun showItem(action: Action)

    fun showTitle()

    fun showCancel()

    fun refresh()

    fun onLoading()

    fun openUrl(url: String)

    fun showError()
}
