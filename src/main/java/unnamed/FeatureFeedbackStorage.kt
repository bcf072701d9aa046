package unnamed

import com.syralor.handset.featureFeedback.model.FeatureFeedback

/**
 * Keeps the feature feedback that has not been sent yet.
 */
interface FeatureFeedbackStorage {
    fun save(featureFeedbackList: List<FeatureFeedback>)

    fun clear()
}
