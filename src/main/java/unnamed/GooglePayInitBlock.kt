package unnamed

import com.syralor.handset.googlePay.model.AppPaymentPlatformTokenRS

/**
 * Sets the Google Pay flow up: the payment platform's client token from the repository, then the
 * wallet's readiness. Either failing closes the flow with the button not offered.
 */
class GooglePayInitBlock(private val viewModel: GooglePayViewModel) {
    suspend operator fun invoke() {
        viewModel.setLoading(true)
        val response = viewModel.repository.fetchToken()
        val ready = if (response is SuccessResponse<*>) {
            viewModel.service.initialize((response.data as AppPaymentPlatformTokenRS).token, viewModel)
            viewModel.service.checkAvailability()
        } else {
            false
        }
        viewModel.setLoading(false)
        viewModel.postState(GooglePayState.Closed(ready))
    }
}
