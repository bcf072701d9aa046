package unnamed

import android.content.Context
import com.syralor.network.controller.RequestController
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Legacy API requests as Rx streams: sent off the main thread, answered on it with the request's
 * name, or with the answer's error.
 */
object NetworkRequests {
    @JvmStatic
    fun doRequest(context: Context, request: BaseRequest): Single<String> = Single.fromCallable {
        val response = RequestController(context).doRequestFuture(request)
        if (response.hasError()) throw IllegalStateException(response.error.message)
        request.data.requestName
    }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}
