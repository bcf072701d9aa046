package unnamed

/** The search form's requests to the BFF. */
class SearchRepository(val bffClient: ApiService)
