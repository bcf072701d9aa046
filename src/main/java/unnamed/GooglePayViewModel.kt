/*
 * ViewModel that runs a Google Pay step and reports it through two LiveData streams: loadingState
 * and stateEvents, whose states are wrapped in Event. On creation it closes straight away when any
 * of five flags rules Google Pay out; otherwise it launches GooglePayInitBlock in viewModelScope.
 * Errors post Failed and success posts Completed, both after notifying analytics. Success also
 * passes the data to bookingHelper. Cancel only notifies analytics.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.syralor.handset.model.response.GooglePayData
import kotlinx.coroutines.launch

class GooglePayViewModel(
    val service: PaymentRequester,
    val analytics: PaymentEventListener,
    val repository: PaymentTokenSource,
    values: GooglePayValues,
    val bookingHelper: GooglePayCallback
) : ViewModel(), GooglePayResultListener {
    val loadingState = MutableLiveData<LoadingState>()
    val stateEvents = MutableLiveData<Event<GooglePayState>>()

    init {
        // Capturing insurance, Google Pay being off, paying locally, added rental cover or
        // post-booking each lead to Closed(false) with loading off.
        if (values.shouldCaptureInsurance || !values.isGooglePayEnabled || values.isPayLocal || values.isRentalCoverPolicyAdded || values.isPostBooking) {
            setLoading(false)
            postState(GooglePayState.Closed(false))
        } else {
            viewModelScope.launch { GooglePayInitBlock(this@GooglePayViewModel)() }
        }
    }

    override fun onError(exception: Throwable) {
        analytics.onError(exception)
        postState(GooglePayState.Failed(exception))
    }

    override fun onSuccess(data: GooglePayData) {
        analytics.onSuccess()
        bookingHelper.onReady()
        bookingHelper.onDataReceived(data)
        postState(GooglePayState.Completed)
    }

    override fun onCancel() {
        analytics.onCancelled()
    }

    fun disposeService() {
        service.dispose()
    }

    fun postState(state: GooglePayState) {
        // postValue lets background callbacks publish, since LiveData delivers the value on the
        // main thread.
        stateEvents.postValue(Event(state))
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.postValue(if (loadingState.value != null) LoadingState(isLoading) else LoadingState(isLoading))
    }
}
