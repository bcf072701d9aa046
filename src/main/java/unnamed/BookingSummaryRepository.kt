package unnamed

import com.syralor.components.entities.requests.BookingSummaryRequest

class BookingSummaryRepository(
    val bffClient: ApiService
) : BookingSummaryDataSource {
  override fun fetchBookingSummary(
      language: RequestLanguage,
      request: BookingSummaryRequest,
      callback: RequestCallback
  ): Any? {
    // Delegates straight to the API client and returns its result unchanged, without mapping.
    return bffClient.getBookingSummary(language, request, callback)
  }
}
