package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * The first interceptor of a BFF client: gives a request that has none the app's User-Agent, and
 * runs the rest of the chain under the factory's performance monitor.
 */
class FallbackHeaderInterceptor(private val serviceFactory: RetrofitServiceFactory) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        if (request.header("User-Agent") == null) {
            request = request.newBuilder().header("User-Agent", serviceFactory.userAgentBuilder.build()).build()
        }
        return serviceFactory.performanceMonitor.monitor(request) { chain.proceed(request) }
    }
}
