/*
 * Declares a single suspending method that handles a request.
 */
package unnamed

interface RequestHandler {
    suspend fun handle(request: Request)
}
