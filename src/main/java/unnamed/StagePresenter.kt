package unnamed

import com.syralor.handset.model.response.Secure
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.io.IOException

/**
 * Pre-registration for pick-up: loads the booking's stage from the pre-registration service and
 * keeps what the user gives (photo paths by screen id, form answers by field id) until a request
 * step sends it. The Go button (PreRegistrationClickListener) works on the first incomplete step.
 */
class StagePresenter(val view: StageView, val repository: ServiceStageRepository) {

    val eventBus = CompositeDisposable()
    lateinit var formAnswerDisposable: Disposable
    lateinit var stage: Stage
    var activeStep: StageStep? = null
    val screenResults = HashMap<String, String>()
    /** The active request step's requests that failed, sent again on the next Go. */
    val pendingErrors = ArrayList<SubmitRequest>()
    /** The active request step's requests still unanswered. */
    var progress = 0

    var secure = Secure("", "")
    var countryCode: String? = null
    var currencyCode: String? = null
    var preferredLanguage: String? = null
    var bookingReference: String? = null
    private var screenToOpen: InputScreen? = null

    fun loadStage(secure: Secure, countryCode: String?, currencyCode: String?, preferredLanguage: String?, bookingReference: String?) {
        this.secure = secure
        this.countryCode = countryCode
        this.currencyCode = currencyCode
        this.preferredLanguage = preferredLanguage
        this.bookingReference = bookingReference
        view.dismissProgress()
        eventBus.add(repository.loadStage(secure, countryCode, currencyCode, preferredLanguage, bookingReference).subscribe({ stage ->
            this.stage = stage
            view.showProgress()
            showStage()
            view.hideLoading()
            view.showMessage(stage.id)
        }, { error ->
            view.showProgress()
            if (error is IOException) view.showGenericError() else view.showError(error.message ?: "")
        }))
    }

    /** Opens a step's screen, after asking for the permission it needs when it is not granted yet. */
    fun openScreen(screen: InputScreen?) {
        if (screen == null) {
            view.showEmpty()
            return
        }
        screenToOpen = screen
        if (view.canShowScreen(screen.type)) showScreenToOpen() else view.showScreenType(screen.type)
    }

    fun showScreenToOpen() {
        val screen = screenToOpen ?: return
        when (screen.type) {
            InputSourceType.CAMERA -> view.showCameraScreen(screen.camera!!)
            InputSourceType.FORM -> view.showFormScreen(screen.form!!)
        }
    }

    /** The opened screen's result (a photo's path; a form's answers came on InputValueSubject). */
    fun onScreenResult(result: String) {
        val step = activeStep as? ResultItemVariant ?: return
        val screen = screenToOpen ?: return
        screenResults[screen.id] = result
        val next = step.items.indexOf(screen) + 1
        if (next < step.items.size) step.sessionToken = step.items[next].id else step.target = StageStatus.COMPLETE
        showStage()
    }

    /** A request of the active step was answered; once all are, the stage is loaded again or the failures shown. */
    fun onRequestDone() {
        progress--
        if (progress > 0) return
        view.showProgress()
        if (pendingErrors.isNotEmpty()) {
            view.showContent()
            return
        }
        activeStep?.target = StageStatus.COMPLETE
        loadStage(secure, countryCode, currencyCode, preferredLanguage, bookingReference)
    }

    private fun showStage() = view.showStage(stage, stage.steps.filterIsInstance<ResultItemVariant>())

    interface StageView {
        fun canShowScreen(screenType: InputSourceType): Boolean

        /** Asks for the permission a screen needs (the answer comes to showScreenToOpen). */
        fun showScreenType(screenType: InputSourceType)

        fun showStage(stage: Stage, steps: List<ResultItemVariant>)

        fun showCameraScreen(cameraMetadata: CameraMetadata)

        fun showFormScreen(formMetadata: FormMetadata)

        /** Some of a step's requests failed. */
        fun showContent()

        /** The service refused, with its message. */
        fun showError(message: String)

        /** The service could not be reached. */
        fun showGenericError()

        /** A request of a type this app does not know. */
        fun showRetry()

        /** No screen to open. */
        fun showEmpty()

        /** Hides the loading view. */
        fun showProgress()

        /** Lets the Go button work. */
        fun hideLoading()

        /** Shows the loading view. */
        fun dismissProgress()

        /** Reports the shown stage as a screen view. */
        fun showMessage(id: String)
    }
}
