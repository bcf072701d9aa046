package unnamed

import com.syralor.handset.model.response.GooglePayData

class GooglePayViewModel(
    val service: GooglePayService,
    val analytics: GooglePayAnalytics,
    val repository: GooglePayRepository,
    values: GooglePayValues,
    val bookingHelper: GooglePayBookingHelper
) : ak6(), GooglePayCallback {
    val loadingState = sl3<LoadingState>()
    val stateEvents = sl3<ConsumableEvent<GooglePayState>>()

    init {
        // Any one of these flags closes the flow straight away without launching the init block.
        // Loading is cleared before Closed(false) is posted.
        if (values.skipsGooglePay() || !values.allowsGooglePay() || values.hidesGooglePay() || values.blocksGooglePay() || values.excludesGooglePay()) {
            setLoading(false)
            postState(GooglePayState.Closed(false))
        } else {
            w80.J(vm0.l0(this), null, null, GooglePayInitBlock(this, null), 3)
        }
    }

    override fun onError(exception: Throwable) {
        analytics.trackError(exception)
        postState(GooglePayState.Failed(exception))
    }

    override fun onSuccess(data: GooglePayData) {
        analytics.trackSuccess()
        // Earlier booking data is cleared before the new payment data is stored. Completed is
        // posted last.
        bookingHelper.reset()
        bookingHelper.setGooglePayData(data)
        postState(GooglePayState.Completed)
    }

    /**
     * Cancelling only records analytics; no state is posted.
     */
    override fun onCancel() {
        analytics.trackCancel()
    }

    override fun disposeService() {
        service.dispose()
    }

    fun postState(state: GooglePayState) {
        stateEvents.i(ConsumableEvent(state))
    }

    fun setLoading(isLoading: Boolean) {
        loadingState.i(if (loadingState.d() != null) LoadingState(isLoading) else LoadingState(isLoading))
    }
}
