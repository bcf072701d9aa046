/*
 * Fetches a payment platform token through the view model's repository. On success it stores the
 * token through the service and launches PostTokenCoroutine in the view model scope. Any other
 * response clears loading and posts a failed result.
 */
package unnamed

import com.syralor.handset.googlePay.model.AppPaymentPlatformTokenRS
import kotlinx.coroutines.launch

class GetPaymentPlatformTokenCoroutine(private val viewModel: GooglePayViewModel) {
    suspend operator fun invoke() {
        when (val response = viewModel.repository.fetchToken()) {
            is SuccessResponse -> {
                // The cast throws if the success data is of another type.
                val token = response.data as AppPaymentPlatformTokenRS
                viewModel.service.storeToken(token.token, viewModel)
                viewModel.getViewModelScope().launch {
                    PostTokenCoroutine(viewModel)()
                }
            }

            else -> {
                viewModel.setLoading(false)
                viewModel.postState(PaymentState.Result(false))
            }
        }
    }
}
