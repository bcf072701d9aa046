package unnamed

import android.widget.LinearLayout

/**
 * What holds the feature-feedback pages: shows one page at a time, and may take the back key.
 */
interface FeatureFeedbackContainer {
    fun setContent(page: LinearLayout)

    var interceptBackButtonPressed: Boolean
}
