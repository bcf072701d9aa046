package unnamed

/** The coming-soon screen's presenter. */
interface ComingSoonMvpPresenter {
    fun bind(view: ComingSoonMvpView)
}
