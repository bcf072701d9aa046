package unnamed

/** The session (stored hello) as the search form's view model reads it. */
class SearchSessionAdapter(val sessionRepository: SessionRepository)
