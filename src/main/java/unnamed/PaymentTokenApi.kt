/*
 * Fetches the payment platform's client token on the IO dispatcher. It posts, through
 * RequestController, a request body that adds nothing to the posted JSON beyond its request name.
 * It then wraps the answer as a success or an error result for PaymentTokenSource.
 */
package unnamed

import android.content.Context
import com.syralor.handset.googlePay.model.AppPaymentPlatformTokenRS
import com.syralor.network.controller.RequestController
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

/** Asks the legacy API for the payment platform's client token (AppPaymentPlatformTokenRQ, type 82). */
class PaymentTokenApi(private val context: Context) : PaymentTokenSource.PaymentTokenFetcher {
    override suspend fun fetchToken(): SealedHolder<AppPaymentPlatformTokenRS> = withContext(Dispatchers.IO) {
        val request = object : BaseRequestBody() {
            override fun getJSONObj(postedData: JSONObject): JSONObject = postedData
            override fun getRequestName(): String = "AppPaymentPlatformTokenRQ"
        }
        val response = RequestController(context).doRequestFuture(BaseRequest(request, ApiHeaderProvider.create(context), null, null, 82))
        // Any answer that is not an AppPaymentPlatformTokenRS, null included, becomes an
        // ErrorResponse, and a missing error id falls back to 0.
        if (response is AppPaymentPlatformTokenRS) SuccessResponse(response)
        else ErrorResponse(CrmError(response?.error?.id ?: 0, response?.error?.message))
    }
}
