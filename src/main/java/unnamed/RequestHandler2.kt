/*
 * Holds an optional RequestFactory, which makes call handles from a concurrency and a timeout, and
 * declares a Cancellable contract.
 */
package unnamed

class RequestHandler2 {
    var factory: RequestFactory? = null

    interface Cancellable {
        fun cancel()
    }

    interface RequestFactory {
        fun create(defaultConcurrency: Int, timeout: Long): RequestCall.Handle
    }
}
