/*
 * Forwards each request unchanged to the next link of the chain and returns its response.
 */
package unnamed

import java.io.IOException

class HttpInterceptorImpl : RequestListener {
    @Throws(IOException::class)
    override fun intercept(chain: RequestListener.Chain): HttpResponse {
        // Throws ClassCastException if the chain is not a RequestChain.
        val unitWithOption = chain as RequestChain
        return unitWithOption.proceed(unitWithOption.request)
    }

    interface InterceptorHolder {
        companion object {
            @JvmField
            val defaultInstance: InterceptorDefault = InterceptorDefault()
        }
    }
}
