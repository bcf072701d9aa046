package unnamed

/**
 * Marks the dialog that hosts the feature-feedback panel.
 */
interface FeatureFeedbackDialogContract
