package unnamed

import java.util.regex.Pattern

class PostBookViewModelFactory(
    private val detailsCollector: Pattern?,
    private val postBookDetailsRepository: PostBookDetailsRepository,
    private val tripListRepository: TextActions,
    private val analytics: UserActionLogger,
) : ModelProvider.Factory {

    /**
     * Always builds a TripDetailsViewModel whatever modelClass is; the cast to T is unchecked, so
     * request only that class.
     */
    override fun <T : BaseViewModel> create(modelClass: Class<T>): T {
        return TripDetailsViewModel(
            detailsCollector,
            postBookDetailsRepository,
            tripListRepository,
            analytics,
        ) as T
    }
}
