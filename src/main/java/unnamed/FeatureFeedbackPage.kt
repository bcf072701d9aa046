package unnamed

/**
 * One page of the feature-feedback panel; dismiss clears and hides it.
 */
interface FeatureFeedbackPage {
    fun dismiss()
}
