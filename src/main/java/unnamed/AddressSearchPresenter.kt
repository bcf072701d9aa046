package unnamed

import android.content.Context
import androidx.core.content.ContextCompat
import com.syralor.handset.R
import com.syralor.handset.model.threeds.BillingAddress
import io.reactivex.disposables.CompositeDisposable

/**
 * Drives the billing address search screen: sets it up when made, shows the suggestions of a
 * submitted query, and hands a picked address, or the choice to type one in, to the listener.
 */
class AddressSearchPresenter(
    val view: CancelBookingView,
    val listener: AddressSearchListener,
    val repository: PlacesRepository,
    val analytics: AddressSearchAnalytics,
    val isUnbranded: Boolean,
    private val context: Context,
    private val cardTypeLogo: CardTypeFactory
) {
    /** Cleared when the screen goes away. */
    val lifecycleDisposables = CompositeDisposable()

    /** The search or address lookup in flight; a new query clears it. */
    val searchDisposables = CompositeDisposable()

    var isResultsVisible = false

    init {
        // The toolbar goes first: the search field and the up arrow are looked up in it.
        view.setLoading(isUnbranded)
        val textColor = ContextCompat.getColor(context, if (isUnbranded) R.color.black else R.color.white)
        val plateColor = ContextCompat.getColor(context, if (isUnbranded) R.color.white else R.color.rc_primary_dark)
        view.setReason(CancelReason(textColor, textColor, 0, plateColor), isUnbranded)
        view.showConfirmation()
        view.showErrorCode(R.drawable.ic_arrow_back_trans_24)
        view.onClose()
        view.showReference(context.getString(R.string.androidp_preload_billing_address))
        view.showContactNumber(context.getString(R.string.androidp_preload_billing_address_search_hint))
        view.showMessageRes(cardTypeLogo.logoRes())
        if (isUnbranded) view.showSuccess()
    }

    /** Shows the suggestions of a query; with none, offers typing the address in instead. */
    fun search(items: List<ExtraInfoItem>) {
        isResultsVisible = items.isNotEmpty()
        view.showCancelling()
        view.onBack()
        view.showExtras(items)
        if (items.isEmpty()) view.hideExtras() else view.showDatePicker()
    }

    fun onSearchError(throwable: Throwable) = resetSearch()

    /** Back to the screen as it opened: no suggestions, the header and the type-it-in button shown. */
    fun resetSearch() {
        isResultsVisible = false
        view.showExtras(emptyList())
        view.onRetry()
        view.hideExtras()
    }

    fun handleQueryFocused() = view.showCancelling()

    fun onAddAddressManuallyClicked() = view.showEmpty()

    fun onPlaceFetched(address: BillingAddress) = listener.onAddressFound(address)

    fun onPlaceFetchError(throwable: Throwable) = resetSearch()
}
