/*
 * Page flow for the feature-feedback panel. start shows the smiley rating page, and each navigator
 * callback builds the next page. Each page gets this presenter as both its navigator and its close
 * listener, along with the screen and feedback names. Every page goes through show into the
 * container held in view.
 */
package unnamed

import android.content.Context
import android.widget.LinearLayout
import com.syralor.handset.featureFeedback.views.FeatureFeedbackAddCommentsView
import com.syralor.handset.featureFeedback.views.FeatureFeedbackSmileysView
import com.syralor.handset.featureFeedback.views.FeatureFeedbackThanksForCommentsView
import com.syralor.handset.featureFeedback.views.FeatureFeedbackThanksForFeedbackView
import com.syralor.handset.featureFeedback.views.FeatureFeedbackThanksForRatingView

/**
 * Drives the feature-feedback panel: the rating page first, then thanks, the comment page and
 * the last thanks; a close from any page goes to onClose.
 */
abstract class FeatureFeedbackPresenter(
    val context: Context,
    val screenName: String?,
    val featureFeedbackName: String,
) : FeatureFeedbackNavigator, FeatureFeedbackCloseListener {

    /**
     * The host sets this before calling start; while it is null, pages are still built but none is
     * shown.
     */
    var view: FeatureFeedbackContainer? = null

    fun start() {
        show(FeatureFeedbackSmileysView(context, this, this, screenName, featureFeedbackName))
    }

    override fun onRatingSelected(rating: Int) {
        show(FeatureFeedbackThanksForRatingView(context, this, this, screenName, rating, featureFeedbackName))
    }

    override fun showThanksForRating(rating: Int) {
        show(FeatureFeedbackAddCommentsView(context, this, this, screenName, rating, featureFeedbackName))
    }

    override fun showThanksForComments() {
        show(FeatureFeedbackThanksForCommentsView(context, this))
    }

    override fun showThanksForFeedback() {
        show(FeatureFeedbackThanksForFeedbackView(context, this))
    }

    /**
     * Subclasses decide what closing means; FeatureFeedbackCallback dismisses its screen's dialog.
     */
    override fun close() {
        onClose()
    }

    private fun show(page: LinearLayout) {
        view?.setContent(page)
        // Every page shown asks the container to take the back key.
        view?.interceptBackButtonPressed = true
    }
}
