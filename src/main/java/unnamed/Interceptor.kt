/*
 * Intercepts an HTTP exchange through a chain that exposes the request and can proceed with it.
 */
package unnamed

import okhttp3.Request
import okhttp3.Response

interface Interceptor {
    fun intercept(chain: Chain): Response

    interface Chain {
        fun request(): Request
        fun proceed(request: Request): Response
    }
}
