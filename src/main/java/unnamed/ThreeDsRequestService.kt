/*
 * Sends the steps of a 3DS flow to a backend as JSON requests. Each step method takes the object
 * from requestHeaderProvider.serviceRequestHeaders, adds its own fields, and wraps it under a root
 * key named for that step. It then sends the request through CrmRequestDelegate.doServiceRequest
 * with serviceConfig and a new Gson, naming the response class for that step. Each resulting
 * Single does its work on SchedulerHolder.io and delivers on the main thread. attachBillingAddress
 * instead hands its work to CardVaultHelper. checkAuthenticationResult also holds back the request
 * for a given time before starting it.
 */
package unnamed

import com.google.gson.Gson
import com.syralor.cardvaultservice.CardVaultHelper
import com.syralor.handset.model.threeds.BillingAddress
import com.syralor.handset.threeds.model.FingerprintResponse
import com.syralor.handset.threeds.response.ThreeDsAuthRS
import com.syralor.handset.threeds.response.ThreeDsAuthResultRS
import com.syralor.handset.threeds.response.ThreeDsChallengeRS
import com.syralor.handset.threeds.response.ThreeDsEnrollmentCheckRS
import com.syralor.handset.threeds.response.ThreeDsIdentifyRS
import com.syralor.handset.threeds.response.ThreeDsPreCheckRS

import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit

import kotlin.math.max

import org.json.JSONObject

class ThreeDsRequestService(
    val requestHeaderProvider: RequestBuilder,
    val serviceConfig: SessionCookieManager
) : ThreeDsService{

    /**
     * Holds the CrmRequestDelegate object itself; every JSON step sends through it.
     */
    val serviceGenerator = CrmRequestDelegate
    fun preCheck(token: String): Single<out SealedHolder<Any>> {
        val requestBodyData = requestHeaderProvider.serviceRequestHeaders
        requestBodyData.put("cardVaultToken", token)
        val requestBody = JSONObject()
        requestBody.put("AppThreeDsPreCheckRQ", requestBodyData)
        val gson = Gson()

        // subscribeOn moves the call onto the io scheduler, and observeOn delivers the result on
        // the main thread. The Single stays cold, so nothing is sent until someone subscribes.
        val request = serviceGenerator
            .doServiceRequest(requestBody, serviceConfig, gson, ThreeDsPreCheckRS::class.java)
            .subscribeOn(SchedulerHolder.io)
            .observeOn(UiSchedulers.mainThread())
        return request
    }

    override fun checkEnrollment(amount: Double, currency: String, pickUpDate: String?, token: String): Single<out SealedHolder<Any>> {
        val requestBodyData = requestHeaderProvider.serviceRequestHeaders
        // JSONObject.put with a double throws JSONException when the amount is NaN or infinite.
        requestBodyData.put("amount", amount)
        requestBodyData.put("currency", currency)
        // Putting a null value removes the key, so a null pickUpDate leaves no pickUpDate field in
        // the request.
        requestBodyData.put("pickUpDate", pickUpDate)
        requestBodyData.put("cardVaultToken", token)
        val requestBody = JSONObject()
        requestBody.put("AppThreeDsEnrollmentCheckRQ", requestBodyData)
        val gson = Gson()

        val request = serviceGenerator
            .doServiceRequest(requestBody, serviceConfig, gson, ThreeDsEnrollmentCheckRS::class.java)
            .subscribeOn(SchedulerHolder.io)
            .observeOn(UiSchedulers.mainThread())
        return request
    }

    override fun identify(fingerprint: FingerprintResponse, threeDs2Token: String, threeDsServerTransID: String): Single<out SealedHolder<Any>> {
        val requestBodyData = requestHeaderProvider.serviceRequestHeaders
        requestBodyData.put("threeDS2Token", threeDs2Token)
        requestBodyData.put("threeDSServerTransID", threeDsServerTransID)
        // 3DS2RequestData object:
        val requestData = JSONObject()
        requestData.put("sdkAppID", fingerprint.sdkAppId)
        requestData.put("sdkEncData", fingerprint.sdkEncData)
        requestData.put("sdkEphemPubKey", fingerprint.sdkEphemPubKey)
        requestData.put("sdkReferenceNumber", fingerprint.sdkReferenceNumber)
        requestData.put("sdkTransID", fingerprint.sdkTransID)
        // add the data object
        requestBodyData.put("threeDS2RequestData", requestData)

        val requestBody = JSONObject()
        requestBody.put("AppThreeDsIdentifyRQ", requestBodyData)
        val gson = Gson()

        val request = serviceGenerator
            .doServiceRequest(requestBody, serviceConfig, gson, ThreeDsIdentifyRS::class.java)
            .subscribeOn(SchedulerHolder.io)
            .observeOn(UiSchedulers.mainThread())
        return request
    }

    override fun attachBillingAddress(token: String, billingAddress: BillingAddress): Completable {
        // No JSON request and no scheduler setup happen here. The Completable comes straight from
        // CardVaultHelper.
        return CardVaultHelper.attachBillingAddress(token, billingAddress)
    }

    override fun authenticate(token: String, currency: String, amount: Double): Single<out SealedHolder<Any>> {
        val requestBodyData = requestHeaderProvider.serviceRequestHeaders
        requestBodyData.put("cardVaultToken", token)
        // As in checkEnrollment, an amount that is NaN or infinite makes put throw JSONException.
        requestBodyData.put("amount", amount)
        requestBodyData.put("currency", currency)
        val requestBody = JSONObject()
        requestBody.put("AppThreeDsAuthRQ", requestBodyData)
        val gson = Gson()

        val request = serviceGenerator
            .doServiceRequest(requestBody, serviceConfig, gson, ThreeDsAuthRS::class.java)
            .subscribeOn(SchedulerHolder.io)
            .observeOn(UiSchedulers.mainThread())
        return request
    }

    override fun challenge(transactionStatus: String, threeDs2Token: String, threeDsServerTransId : String, messageVersion : String?): Single<out SealedHolder<Any>> {

        val requestBodyData = requestHeaderProvider.serviceRequestHeaders
        requestBodyData.put("threeDSServerTransID", threeDsServerTransId)
        requestBodyData.put("threeDS2Token", threeDs2Token)
        // A null messageVersion removes the key, so the request has no messageVersion field.
        requestBodyData.put("messageVersion", messageVersion)
        // 3DS2RequestData object:
        val requestData = JSONObject()
        // Only the status goes into the nested threeDS2RequestData object. The tokens and version
        // stay at the top level.
        requestData.put("transStatus", transactionStatus)

        // add the data object
        requestBodyData.put("threeDS2RequestData", requestData)

        val requestBody = JSONObject()
        requestBody.put("AppThreeDsChallengeRQ", requestBodyData)
        val gson = Gson()

        val request = serviceGenerator
            .doServiceRequest(requestBody, serviceConfig, gson, ThreeDsChallengeRS::class.java)
            .subscribeOn(SchedulerHolder.io)
            .observeOn(UiSchedulers.mainThread())
        return request
    }

    override fun checkAuthenticationResult(timeout: Long, id: String): Single<out SealedHolder<Any>> {
        val requestBodyData = requestHeaderProvider.serviceRequestHeaders
        requestBodyData.put("authenticationId", id)
        val requestBody = JSONObject()
        requestBody.put("AppThreeDsAuthResultRQ", requestBodyData)
        val gson = Gson()

        val request = serviceGenerator
            .doServiceRequest(requestBody, serviceConfig, gson, ThreeDsAuthResultRS::class.java)
            .subscribeOn(SchedulerHolder.io)
            .observeOn(UiSchedulers.mainThread())

        // combine the request with a timer of the given timeout in milliseconds
        val unit = TimeUnit.MILLISECONDS
        // requireNonNull throws NullPointerException with the given message if either value is
        // null.
        val scheduler = SchedulerHolder.computation
        java.util.Objects.requireNonNull(unit, "unit is null")
        java.util.Objects.requireNonNull(scheduler, "scheduler is null")
        // A negative timeout is clamped to 0. For example, -5 waits 0 ms. The timer runs on the
        // computation scheduler.
        // The request is combined with the timer before mapping.
        val timedRequest = request.delaySubscription(max(timeout, 0L), unit, scheduler)
        // delaySubscription only holds back the moment of subscribing, so the request is not sent
        // until the wait ends. For example, a timeout of 2000 starts the request about 2 s after
        // subscribe, and the result still arrives on the main thread.
        return timedRequest
    }
}
