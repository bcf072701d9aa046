package unnamed

/**
 * The screen that shows the feature-feedback dialog; closes it when the user is done.
 */
interface FeatureFeedbackListener {
    fun dismissFeedback()
}
