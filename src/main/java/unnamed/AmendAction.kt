package unnamed

import com.syralor.handset.model.response.gson.AppAmend
import io.reactivex.Single

/** An amendment the retention screen can load without a new amend request. */
interface AmendAction {
    fun isAvailable(): Boolean
    fun load(): Single<AppAmend>
}

/**
 * The retention screen's amend action. No amendment is loaded ahead on this screen, so it is never
 * available and the screen asks for one (CoroutineHost.requestAmendment).
 */
class CallbackHolder(private val navigator: Any, private val dialog: DialogCallback) : AmendAction {
    override fun isAvailable() = false
    override fun load(): Single<AppAmend> = Single.error(IllegalStateException("no amendment loaded"))
}

/** Shows the not-amendable dialog on the view. */
class DialogCallback(private val view: CancellationRetentionViewContract) {
    fun invoke() = view.handleAction(NotAmendableAction())
}

/** Shows the server error on the view. */
class ShowErrorCallback(private val view: CancellationRetentionViewContract) {
    fun invoke() = view.showServerError()
}
