/*
 * Handles the click that moves pre-registration forward. It picks the first INCOMPLETE step and
 * makes it the presenter's active step, then either opens a result item or submits the step's
 * requests. Each submission is subscribed with a StepRequestObserver, and the subscription is
 * added to the presenter's eventBus.
 */
package unnamed

import android.view.View
import com.google.gson.JsonObject
import com.syralor.handset.preregistration.PreRegistrationActivity

class PreRegistrationClickListener(val activity: PreRegistrationActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        val presenter = PreRegistrationActivity.getPresenter(activity)

        val stage = presenter.stage
        val activeStep = stage.steps.firstOrNull { it.target == StageStatus.INCOMPLETE }
        // No INCOMPLETE step is left, so the empty state is shown and the click ends.
        if (activeStep == null) {
            presenter.view.showEmpty()
            return
        }
        presenter.activeStep = activeStep
        if (activeStep is ResultItemVariant) {
            val item = activeStep.items.firstOrNull() { it.id == activeStep.sessionToken }
            presenter.openScreen(
                item)
        }

        if (activeStep is StepRequest) {
            // Pending errors, when there are any, are sent instead of the step's own requests;
            // with 3 step requests and 1 pending error, only 1 goes out and progress becomes 1.
            val requests = if (!presenter.pendingErrors.isEmpty()) presenter.pendingErrors else activeStep.stepRequests

            presenter.view.dismissProgress()

            presenter.progress = requests.size

            for (request in requests) {
                when (request.type) {
                    ContentType.IMAGE -> {
                        val metadata = request.metadata as ImageRequestMetadata
                        // A missing screen result is sent as an empty string rather than skipped.
                        val screenResult = presenter.screenResults[metadata.screenId] ?: ""

                        presenter.eventBus.add(
                            presenter.repository.submitImageRequest(
                                presenter.secure,
                                presenter.countryCode,
                                presenter.preferredLanguage,
                                presenter.currencyCode,
                                presenter.bookingReference,
                                screenResult,
                                request.url,
                                metadata.token).subscribeWith(StepRequestObserver(presenter, request)))
                    }
                    ContentType.JSON -> {
                        val metadata = request.metadata as JsonRequestMetadata
                        val result = JsonObject()
                        // Builds a JSON object with one string property for each listed field
                        // name, each value taken from the screen results.
                        metadata.fieldNames.map {
                            result.addProperty(it, presenter.screenResults[it] ?: "")
                        }

                        presenter.eventBus.add(
                            presenter.repository.submitJsonRequest(
                                presenter.secure,
                                presenter.countryCode,
                                presenter.preferredLanguage,
                                presenter.currencyCode,
                                result,
                                request.url
                            ).subscribeWith(StepRequestObserver(presenter, request)))


                    }
                    else -> {
                        // Any other content type resets progress to 0, clears eventBus and offers
                        // retry; the loop goes on with the remaining requests.
                        presenter.progress = 0
                        presenter.eventBus.clear()
                        presenter.view.showProgress()
                        presenter.view.showRetry()
                    }
                }
            }
        }
    }
}
