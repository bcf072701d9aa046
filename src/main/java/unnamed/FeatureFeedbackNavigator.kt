package unnamed

/**
 * Moves the feature-feedback panel from page to page.
 */
interface FeatureFeedbackNavigator {
    /** A low rating (1 to 3): thank, and offer to add a comment. */
    fun onRatingSelected(rating: Int)

    /** The page to write a comment on the given rating. */
    fun showThanksForRating(rating: Int)

    fun showThanksForComments()

    fun showThanksForFeedback()

    fun close()
}
