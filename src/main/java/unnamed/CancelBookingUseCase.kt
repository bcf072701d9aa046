package unnamed

import android.content.Context
import com.syralor.handset.model.requests.CancelBookingRQ
import com.syralor.handset.model.response.BaseResponse
import com.syralor.handset.model.response.CancelOption
import com.syralor.handset.model.response.Error
import com.syralor.handset.model.response.JSONRequestObserver
import com.syralor.handset.model.response.Trip
import com.syralor.network.controller.RequestController
import io.reactivex.Single
import org.json.JSONObject

/**
 * Cancels a booking on the legacy API (CancelBookingRQ, request type 13): the booking's reference
 * and contact email, the chosen reason's code and the comment. Succeeds with the answer's status;
 * a server or network error fails with its code and message as an ErrorInfo (and is reported).
 */
class CancelBookingUseCase(private val context: Context, private val errorReporter: AnalyticsLogger) : CancelBookingAction {

    override fun cancel(trip: Trip, reason: CancelOption, comment: String): Single<String> = Single.create { emitter ->
        val request = CancelBookingRQ(trip.booking.reference, trip.booking.contact.email, reason, comment)
        val body = object : BaseRequestBody() {
            override fun getJSONObj(postedData: JSONObject): JSONObject {
                request.buildJson(postedData)
                return request.getJSONObj()
            }

            override fun getRequestName(): String = request.getRequestName()
        }
        val fail = { code: Int, message: String? ->
            errorReporter.logError("CancelBookingRQ failed: $code $message", false)
            emitter.tryOnError(ErrorInfo(code, message))
        }
        RequestController(context, ApiHeaderProvider.get(context)).doRequest(object : JSONRequestObserver {
            override fun onRequestDone(requestType: Int, parseResult: BaseResponse?) {}

            override fun onError(errorMessage: String?, errorCode: Int, status: String?) {
                fail(errorCode, errorMessage)
            }

            override fun requestDone(statusCode: Int, errorCode: Int, element: Any?) {
                if (errorCode == 0 && element is String) emitter.onSuccess(element)
                else fail(errorCode, (element as? Error)?.errorMessage)
            }
        }, BaseRequest(body, ApiHeaderProvider.get(context), RequestController.getTrackingCode(context),
                RequestController.getCRMLoginSecure(context), 13))
    }
}
