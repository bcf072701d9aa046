/*
 * Runs one pre-registration stage: onCreate builds a StagePresenter over a ServiceStageRepository,
 * asks it to load a stage from credentials and booking details carried as intent extras, and
 * subscribes it to form answers from InputValueSubject. The presenter then calls back through the
 * StageView methods to list the stage's steps, ask for a permission, open camera or form screens,
 * or show snackbars. Those screens report back through onActivityResult by request code (1
 * permission, 2 camera, 3 form), and each result is handed to the presenter. showMessage builds a
 * screen-view analytics event and sends it off the UI thread, and onDestroy disposes the two
 * subscriptions stored on the presenter.
 */
package com.syralor.handset.preregistration

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.syralor.handset.analytics.model.EventType
import com.syralor.handset.analytics.model.ScreenViewEvent
import com.syralor.handset.camera.CameraActivity
import com.syralor.handset.permission.activity.CameraPermissionActivity
import com.syralor.handset.style.form.FormActivity
import java.util.Calendar
import org.json.JSONArray
import org.json.JSONObject
import com.syralor.handset.model.response.Secure as AccountCredentials
import unnamed.AppEventEndpoint
import unnamed.AppSchedulers
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.BookingUtils
import unnamed.CameraCheckType
import unnamed.CameraMetadata
import unnamed.CameraType
import androidx.core.content.ContextCompat
import unnamed.SessionCookieManager as CookieHelper
import unnamed.DocumentType
import unnamed.FormAnswerConsumer
import unnamed.FormMetadata
import unnamed.InputSourceType
import unnamed.InputValueSubject
import com.syralor.handset.R
import unnamed.NetworkErrorCallback
import unnamed.PreRegistrationClickListener
import unnamed.RequestBuilder as RequestHeaders
import unnamed.ResultItemVariant
import unnamed.ServiceRequester
import unnamed.ServiceStageRepository
import unnamed.ApiContext
import unnamed.Stage
import unnamed.StagePresenter
import unnamed.StepsAdapter
import android.text.TextUtils

class PreRegistrationActivity : BaseActivity(), StagePresenter.StageView {

    /**
     * Set in onCreate; getPresenter and onDestroy both rely on it and throw if it was never
     * assigned.
     */
    private lateinit var presenter: StagePresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_pre_registration)

        presenter = StagePresenter(
            this,
            ServiceStageRepository(
                ApiContext(this),
                CookieHelper(this)))

        // getStringExtra returns null for an absent key, so any extra not set through newIntent
        // reaches the presenter as null.
        presenter.loadStage(
            AccountCredentials(
                intent.getStringExtra(EXTRA_EMAIL),
                intent.getStringExtra(EXTRA_PWD)),
            intent.getStringExtra(EXTRA_COUNTRY_CODE),
            intent.getStringExtra(EXTRA_CURRENCY_CODE),
            intent.getStringExtra(EXTRA_PREFERRED_LANGUAGE),
            intent.getStringExtra(EXTRA_BOOKING_REFERENCE))

        // The disposable is kept on the presenter so onDestroy can dispose it; otherwise the
        // subject would keep delivering answers to the presenter of a destroyed activity.
        InputValueSubject.subject.subscribe(FormAnswerConsumer(presenter)).also { presenter.formAnswerDisposable = it }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Code 1 is the permission screen started in showScreenType; only RESULT_OK hands control
        // back to the presenter.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            presenter.showScreenToOpen()
        }

        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data != null) {
            // The !! throws if a camera result arrives without the image path extra, even though
            // data itself is non-null.
            val imagePath = data.getStringExtra("com.syralor.handset.camera.extra_image_path")!!
            presenter.onScreenResult(imagePath)
        }

        if (requestCode == 3 && resultCode == Activity.RESULT_OK && data != null) {
            // A form result carries no path, so an empty string is passed in its place.
            presenter.onScreenResult("")
        }

        // super still runs for every request code, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun canShowScreen(screenType: InputSourceType): Boolean {
        val permission = AppUtils.permissionFor(screenType)

        // A screen type mapped to no permission (null or empty) is always showable; otherwise the
        // permission must already be granted.
        return TextUtils.isEmpty(permission)
                || ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED
    }

    override fun showScreenType(screenType: InputSourceType) {
        // Only the camera permission has a screen; any other permission gives null, nothing is
        // started and the presenter gets no result for it.
        val r = when(AppUtils.permissionFor(screenType)) {
            Manifest.permission.CAMERA -> CameraPermissionActivity.newIntent(this)
            else -> null
        }

        if (r != null) {
            startActivityForResult(r, 1)
        }
    }

    override fun showStage(stage: Stage, steps: List<ResultItemVariant>) {
        findViewById<TextView>(R.id.textViewTitle).text = stage.displayName
        // The layout manager and adapter are replaced on each call, so showing a second stage
        // rebuilds the list instead of appending to it.
        findViewById<RecyclerView>(R.id.recyclerViewSteps).apply {
            layoutManager = LinearLayoutManager(context)
            adapter = StepsAdapter(steps)
            isNestedScrollingEnabled = true
        }

        // Replaces any earlier listener, so repeated showStage calls leave one handler on the
        // button.
        findViewById<Button>(R.id.buttonGo).setOnClickListener(PreRegistrationClickListener(this@PreRegistrationActivity))
    }

    override fun showCameraScreen(cameraMetadata: CameraMetadata) {
        // The document type picks the check: passport gives PASSPORT_CHECK, driving licence and ID
        // card give ID_CHECK, unknown gives NORMAL, all with the back camera and the metadata
        // caption. With no else branch, this when must cover every DocumentType value to compile.
        val cameraClass = when(cameraMetadata.documentType) {
            DocumentType.PASSPORT -> CameraActivity.newIntent(this@PreRegistrationActivity,
                CameraType.BACK_CAMERA, CameraCheckType.PASSPORT_CHECK, cameraMetadata.caption)
            DocumentType.DRIVING_LICENCE -> CameraActivity.newIntent(this@PreRegistrationActivity,
                CameraType.BACK_CAMERA, CameraCheckType.ID_CHECK, cameraMetadata.caption)
            DocumentType.ID_CARD -> CameraActivity.newIntent(this@PreRegistrationActivity,
                CameraType.BACK_CAMERA, CameraCheckType.ID_CHECK, cameraMetadata.caption)
            DocumentType.UNKNOWN -> CameraActivity.newIntent(this@PreRegistrationActivity,
                CameraType.BACK_CAMERA, CameraCheckType.NORMAL, cameraMetadata.caption)
        }

        // Code 2 is matched in onActivityResult, which reads the image path from the result.
        startActivityForResult(cameraClass, 2)
    }

    override fun showFormScreen(formMetadata: FormMetadata) {
        // Code 3 is matched in onActivityResult, which passes an empty result to the presenter.
        startActivityForResult(FormActivity.createIntent(this@PreRegistrationActivity,
                                                            formMetadata), 3)
    }

    override fun showContent() {
        // This and the other snackbar methods anchor on buttonGo, so that view must exist in the
        // layout for any of them to show.
        Snackbar
            .make(findViewById<Button>(R.id.buttonGo), R.string.androidp_preload_failed_requests_error, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun showError(message: String) {
        Snackbar
            .make(findViewById<Button>(R.id.buttonGo), message, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun showGenericError() {
        Snackbar
            .make(findViewById<Button>(R.id.buttonGo), R.string.androidp_preload_no_network_error, Snackbar.LENGTH_LONG)
            .addCallback(NetworkErrorCallback(this))
            .show()
    }

    override fun showRetry() {
        Snackbar
            .make(findViewById<Button>(R.id.buttonGo), R.string.androidp_preload_unknown_request_error, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun showEmpty() {
        Snackbar
            .make(findViewById<Button>(R.id.buttonGo), R.string.androidp_preload_error_something_went_wrong, Snackbar.LENGTH_LONG)
            .show()
    }

    override fun showProgress() {
        findViewById<LinearLayout>(R.id.loadingView).visibility = View.GONE
    }

    override fun hideLoading() {
        findViewById<Button>(R.id.buttonGo).isEnabled = true
    }

    override fun dismissProgress() {
        findViewById<LinearLayout>(R.id.loadingView).visibility = View.VISIBLE
    }

    override fun showMessage(id: String) {
        val settings = ApiContext(this)
        val cookieHelper = CookieHelper(this)
        // The same id fills both uri and url.
        val event = ScreenViewEvent(uri = id, url = id)
        val requester = ServiceRequester(settings, cookieHelper)
        val requestHeaders = RequestHeaders(requester.settings)
        val serviceRequestHeaders = requestHeaders.serviceRequestHeaders
        // The session id comes from the same header builder as the request, so the event and its
        // envelope report one session.
        event.sessionId = requestHeaders.sessionId

        val events = JSONArray()
        val eventJson = JSONObject()
        // JSONObject.put with a null value removes the key, so any null field here is simply left
        // out of the event.
        eventJson.put("puCity", event.puCity)
        eventJson.put("puCountry", event.puCountry)
        eventJson.put("puLocation", event.puLocation)
        eventJson.put("puLocationId", event.puLocationId)
        eventJson.put("sessionId", event.sessionId)
        eventJson.put("uri", event.uri)
        eventJson.put("url", event.url)

        val eventTime = event.eventTime
        val eventTimeJson = JSONObject()
        val dateJson = JSONObject()
        // HOUR_OF_DAY is on a 24-hour clock, so 3 pm is sent as 15.
        dateJson.put("hour", eventTime.get(Calendar.HOUR_OF_DAY))
        dateJson.put("minute", eventTime.get(Calendar.MINUTE))
        dateJson.put("second", eventTime.get(Calendar.SECOND))
        dateJson.put("year", eventTime.get(Calendar.YEAR))
        // Calendar.MONTH counts from zero, so March is 2 and is sent as 3.
        dateJson.put("month", eventTime.get(Calendar.MONTH) + 1)
        dateJson.put("day", eventTime.get(Calendar.DAY_OF_MONTH))
        // The time ends up nested as {"eventTime": {"Date": {hour, minute, second, year, month,
        // day}}}.
        eventTimeJson.put("Date", dateJson)
        eventJson.put("eventTime", eventTimeJson)
        events.put(eventJson)

        // The header object is extended in place with type and a one-item events array, then
        // wrapped as {"AppEventRQ": {...headers, "type", "events"}}.
        serviceRequestHeaders.put("type", EventType.SCREEN_VIEW.value)
        serviceRequestHeaders.put("events", events)
        val request = JSONObject()
        request.put("AppEventRQ", serviceRequestHeaders)

        // The response is ignored, and a view that can't be sent is dropped. The request runs on
        // the io scheduler so the UI thread never waits on the network.
        BookingUtils.sendRequest(AppEventEndpoint, request, requester.cookieHelper, Void::class.java)
            .subscribeOn(AppSchedulers.secondProvider)
            .onErrorComplete()
            .subscribe()
    }

    override fun onDestroy() {
        // Both subscriptions are disposed before super so neither the event bus nor the form
        // answers reach the presenter after the activity is gone.
        presenter.eventBus.dispose()
        presenter.formAnswerDisposable.dispose()
        super.onDestroy()
    }

    companion object {
        /**
         * These keys are shared by newIntent and onCreate; renaming one side alone makes that
         * extra arrive as null.
         */
        private const val EXTRA_EMAIL = "extra_email"
        private const val EXTRA_PWD = "extra_pwd"
        private const val EXTRA_COUNTRY_CODE = "extra_country_code"
        private const val EXTRA_CURRENCY_CODE = "extra_currency_code"
        private const val EXTRA_PREFERRED_LANGUAGE = "extra_preferred_language"
        private const val EXTRA_BOOKING_REFERENCE = "extra_booking_reference"

        @JvmStatic
        fun getPresenter(activity: PreRegistrationActivity): StagePresenter {
            return activity.presenter
        }

        @JvmStatic
        fun newIntent(
            context: Context,
            email: String,
            password: String,
            countryCode: String,
            currencyCode: String,
            preferredLanguage: String,
            bookingReference:
            String): Intent {
            // The email goes in through newIntent and the rest through putExtra. All keys must
            // match those read in onCreate.
            return BookingUtils.newIntent(context, PreRegistrationActivity::class.java, EXTRA_EMAIL, email).also {
                it.putExtra(EXTRA_PWD, password)
                it.putExtra(EXTRA_COUNTRY_CODE, countryCode)
                it.putExtra(EXTRA_CURRENCY_CODE, currencyCode)
                it.putExtra(EXTRA_PREFERRED_LANGUAGE, preferredLanguage)
                it.putExtra(EXTRA_BOOKING_REFERENCE, bookingReference)
            }
        }
    }
}
