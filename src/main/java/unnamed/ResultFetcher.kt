/*
 * Fetcher contract for a suspending fetch of a resource URI for a request, returning a nullable
 * untyped result.
 */
package unnamed

interface ResultFetcher : BaseFetcher {

    suspend fun fetch(resourceUri: String, request: FetchImageCoroutine): Any?
}
