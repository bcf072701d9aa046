/*
 * Passes the language value and the request unchanged to ApiService.getBookingSummary and returns
 * its result as Any.
 */
package unnamed

import com.syralor.components.entities.requests.BookingSummaryRequest

class BookingSummaryRepository(
    val bffClient: ApiService
) : BookingSummaryDataSource {
  override suspend fun fetch(
      language: BFFBaseUrl?,
      request: BookingSummaryRequest,
  ): Any {
    return bffClient.getBookingSummary(language, request)
  }
}
