package unnamed

/**
 * The coming-soon screen opened from a pre-registration panel: fromPriorityQueue tells which
 * panel, for the events the screen tracks.
 */
class ComingSoonPresenter(
    val view: ComingSoonView,
    val contextHolder: AppContextHolder,
    val fromPriorityQueue: Boolean
) : ComingSoonMvpPresenter {

    var screen: ComingSoonMvpView? = null

    override fun bind(view: ComingSoonMvpView) {
        screen = view
    }
}
