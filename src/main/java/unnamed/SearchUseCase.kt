package unnamed

/** The search form's searches: the BFF's answers and the text the form shows for them. */
class SearchUseCase(val searchRepository: SearchRepository, val textActions: TextActions)
