/*
 * Runs inflate requests through a chain of responsibility. Each proceed call hands the request to
 * the interceptor at index, along with a new chain that starts one position further on.
 */
package unnamed

class InterceptorChain(
    val interceptors: List<RequestInterceptor>,
    val index: Int,
    val request: InflateRequest
) : RequestInterceptor.Chain {
    override fun request(): InflateRequest {
        return request
    }

    override fun proceed(request: InflateRequest): InflateResult {
        // The last interceptor must produce a result on its own, because calling proceed past the
        // end throws.
        if (index >= interceptors.size) throw AssertionError("no interceptors added to the chain")

        val next = InterceptorChain(interceptors, index + 1, request)

        val sp = interceptors[index]
        val result = sp.intercept(next)
        return result
    }
}
