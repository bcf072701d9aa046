package unnamed

/**
 * Told when the user closes the feature-feedback panel.
 */
interface FeatureFeedbackCloseListener {
    fun onClose()
}
