/*
 * Sends one trip-feedback payload to the server as a queued background job and, on success,
 * records it in the session as sent. Callers build the intent with FeedbackIntentFactory and pass
 * it to enqueueWork. onHandleWork reads the payload, checks connectivity and hands a BaseRequest
 * to RequestController with this service as observer. Request errors arrive through onError and
 * are written to the error log.
 */
package com.syralor.handset.tripfeedback

import android.content.Context
import android.content.Intent

import androidx.core.app.JobIntentService

import com.syralor.handset.model.response.BaseResponse
import com.syralor.handset.model.response.JSONRequestObserver
import com.syralor.network.controller.RequestController
import com.syralor.network.requests.TripFeedbackData

import unnamed.ApiHeaderProvider
import unnamed.AppComponent
import unnamed.AppDatabase
import unnamed.AppLogger
import unnamed.BaseRequest
import unnamed.Logger
import unnamed.NetworkChecker

class TripFeedbackIntentService : JobIntentService(), JSONRequestObserver {

    /**
     * Set in onHandleWork and read again in onRequestDone, so the payload that was sent is the one
     * saved.
     */
    var feedbackData: TripFeedbackData? = null

    override fun onHandleWork(intent: Intent) {
        feedbackData = intent.getParcelableExtra(KEY_FEEDBACK_DATA)
        if (feedbackData != null) {
            Logger.log(TAG, "onHandleIntent - ${feedbackData?.toDebugString()}")
            // With no connection the work ends without a request, and nothing here retries it.
            if (NetworkChecker.isConnected(applicationContext)) {
                RequestController(this).doRequest(
                    this, BaseRequest(
                        feedbackData, ApiHeaderProvider.get(this),
                        RequestController.getTrackingCode(this), RequestController.getCRMLoginSecure(this),
                        REQUEST_TYPE_TRIP_FEEDBACK
                    ), this
                )
            }
        }
    }

    /**
     * The three values are joined with "|" into one log entry.
     */
    override fun onError(requestType: String, errorCode: Int, errorResponse: String) {
        (AppDatabase.getInstance(this) as AppLogger).errorLogger().logError("$requestType|$errorCode|$errorResponse", false)
    }

    override fun onRequestDone(requestType: Int, response: BaseResponse) {
        Logger.log(TAG, "onRequestDone - type: $requestType")
        // Only responses tagged with this service's request type are acted on; any other type is
        // only logged above.
        if (requestType == REQUEST_TYPE_TRIP_FEEDBACK) {
            if (!response.hasError()) {
                Logger.log(TAG, "trip feedback request was successful")
                // save sent data locally
                AppComponent.get(this).sessionManager.putTripFeedbackSent(feedbackData)
            } else {
                Logger.log(TAG, "trip feedback request failed - errorID:  ${response.error.id}")
            }
        }
    }

    override fun requestDone(requestType: Int, error: Int, data: Any) {
        Logger.log(TAG, "requestDone - type: $requestType, error: $error")
    }

    companion object {

        private const val TAG: String = "TripFeedbackIntentService"
        /**
         * Shared by createIntent and onHandleWork; the payload is found only if both use this key.
         */
        private const val KEY_FEEDBACK_DATA: String = "feedback_data"
        private const val REQUEST_TYPE_TRIP_FEEDBACK: Int = 77

        fun enqueueWork(context: Context, work: Intent) {
            // 69640 is the job ID; JobIntentService expects the same ID on every enqueue for this
            // service class.
            JobIntentService.enqueueWork(
                context,
                TripFeedbackIntentService::class.java,
                69640,
                work)
        }
    }

    object FeedbackIntentFactory {

        fun createIntent(context: Context, feedback: TripFeedbackData): Intent {
            val intent = Intent(context, TripFeedbackIntentService::class.java)
            intent.putExtra(KEY_FEEDBACK_DATA, feedback)
            return intent
        }
    }

}
