package unnamed

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Puts the visitor, experiment and device headers (read when the client was built) on every BFF
 * request, and the country the provider sends, if any.
 */
class HeaderInterceptor(
    private val visitorHeader: String,
    private val metaExperimentHeader: String,
    private val metaDeviceHeader: String,
    private val serviceFactory: RetrofitServiceFactory,
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
            .header("X-Meta-Visitor", visitorHeader)
            .header("X-Meta-Experiment", metaExperimentHeader)
            .header("X-Meta-Device", metaDeviceHeader)
        serviceFactory.headerProvider.cloudflareIpCountry?.let { builder.header("CF-IPCountry", it) }
        return chain.proceed(builder.build())
    }
}
