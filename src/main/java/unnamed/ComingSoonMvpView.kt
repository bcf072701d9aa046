package unnamed

/** The pre-registration coming-soon screen. */
interface ComingSoonMvpView
