package unnamed

import android.content.Context

/**
 * The feature-feedback presenter of the trip details screen: the feedback is about the trip
 * details of the booking with that reference, and closing dismisses the screen's dialog.
 */
class FeatureFeedbackCallback(
    context: Context,
    private val listener: FeatureFeedbackListener,
    reference: String,
) : FeatureFeedbackPresenter(context, reference, "trip_details") {

    override fun onClose() {
        listener.dismissFeedback()
    }
}
